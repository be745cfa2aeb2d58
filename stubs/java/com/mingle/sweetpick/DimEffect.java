/*
 * Stand-in for SweetSheet's DimEffect (com.mingle.sweetpick): while the sheet shows, the parent
 * behind it is dimmed by a translucent black view. The value sets how dark: 40 and more is fully
 * dark, 20 half.
 */
package com.mingle.sweetpick;

import android.graphics.Color;

public class DimEffect {

    private final float value;

    public DimEffect(float value) {
        this.value = value;
    }

    /** Colour of the view laid over the parent behind the sheet. */
    int dimColor() {
        float fraction = Math.max(0f, Math.min(1f, value / 40f));
        return Color.argb(Math.round(fraction * 255), 0, 0, 0);
    }
}
