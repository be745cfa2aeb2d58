/*
 * Stand-in for SweetSheet (com.mingle.sweetpick): a bottom sheet inside a RelativeLayout. When
 * shown, the delegate's custom view is added at the bottom of the parent, above a view that dims
 * the rest of the parent (the background effect); dismiss removes both again.
 */
package com.mingle.sweetpick;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

public class SweetSheet {

    private static final long FADE_MILLIS = 200;

    private final RelativeLayout parent;
    private CustomDelegate delegate;
    private DimEffect backgroundEffect;
    private View dimView;
    private boolean showing;
    /** The parent's visibility before the sheet showed, given back on dismiss. */
    private int parentVisibility;

    public SweetSheet(RelativeLayout parent) {
        this.parent = parent;
    }

    public void setDelegate(CustomDelegate delegate) {
        this.delegate = delegate;
    }

    public void setBackgroundEffect(DimEffect effect) {
        this.backgroundEffect = effect;
    }

    public boolean isShow() {
        return showing;
    }

    public void toggle() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    private void show() {
        if (delegate == null || delegate.customView == null) {
            return;
        }
        showing = true;
        parentVisibility = parent.getVisibility();
        parent.setVisibility(View.VISIBLE);
        if (backgroundEffect != null) {
            dimView = new View(parent.getContext());
            dimView.setBackgroundColor(backgroundEffect.dimColor());
            dimView.setClickable(true);
            dimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate.dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            parent.addView(dimView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View sheet = delegate.customView;
        if (sheet.getParent() != null) {
            ((ViewGroup) sheet.getParent()).removeView(sheet);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sheet.setClickable(true);
        parent.addView(sheet, params);
        if (delegate.animationType == CustomDelegate.AnimationType.AlphaAnimation) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_MILLIS);
            sheet.startAnimation(fadeIn);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        View sheet = delegate.customView;
        sheet.clearAnimation();
        parent.removeView(sheet);
        if (dimView != null) {
            parent.removeView(dimView);
            dimView = null;
        }
        parent.setVisibility(parentVisibility);
    }
}
