package com.e1858.childassistant.widget.jazzyviewpager;

/**
 * Page transition of a JazzyViewPager.
 */
public enum TransitionEffect {
    Standard,
    Accordion,
    RotateDown
}
