package com.e1858.res;

/**
 * Look of an ActionSheet: ActionSheet shows it as a list at the bottom of the screen.
 */
public enum ActionSheetStyle {
    ActionSheet
}
