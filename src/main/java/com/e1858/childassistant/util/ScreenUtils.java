/*
 * Hands out the display metrics of the context's resources, which hold the screen size and
 * density.
 */
package com.e1858.childassistant.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
