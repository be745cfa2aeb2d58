/*
 * Stand-in for SweetSheet's CustomDelegate (com.mingle.sweetpick): carries the app's own view that
 * the sheet shows, and how it appears (AlphaAnimation: it fades in and out).
 */
package com.mingle.sweetpick;

import android.view.View;

public class CustomDelegate {

    public enum AnimationType {
        AlphaAnimation
    }

    /** Whether a tap on the dimmed area outside the sheet closes it. */
    final boolean dismissOnTouchOutside;
    final AnimationType animationType;
    View customView;

    public CustomDelegate(boolean dismissOnTouchOutside, AnimationType animationType) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.animationType = animationType;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
