/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib): a FrameLayout that
 * holds the activity's content and a "behind" menu panel. The panel stays GONE until the menu is
 * opened; then it shows at the left (mode 0) or right (mode 1) with the width of this view minus
 * the behind offset, and the content moves aside by that width. A tap on the content that is still
 * visible closes the menu; with sliding enabled a swipe from the edge (touch mode 0) or from
 * anywhere (touch mode 1) opens it. There is no drag animation: the menu is either open or closed.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;
    /** Width of the edge strip that starts a swipe in margin touch mode. */
    private static final int MARGIN_DP = 48;

    private final FrameLayout contentFrame;
    private final FrameLayout behindFrame;
    private final View shadowView;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private int shadowWidth;
    private boolean open;

    // Kept for completeness of the settings: they only shape the frames between closed and open,
    // and this stand-in switches between the two states without frames in between.
    private boolean fadeEnabled;
    private float fadeDegree;
    private float behindScrollScale;

    private float downX;
    private float downY;
    private boolean swipeTracking;
    private boolean closeTracking;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindFrame = new FrameLayout(context);
        behindFrame.setVisibility(View.GONE);
        contentFrame = new FrameLayout(context);
        shadowView = new View(context);
        shadowView.setVisibility(View.GONE);
        addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shadowView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    /** Puts the activity's content view above the menu (called by SlidingFragmentActivity). */
    public void setContent(View content) {
        contentFrame.removeAllViews();
        contentFrame.addView(content);
    }

    /** Puts the menu view behind the content (called by SlidingFragmentActivity). */
    public void setMenu(View menu) {
        behindFrame.removeAllViews();
        behindFrame.addView(menu);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        updateLayout();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateLayout();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        updateLayout();
    }

    public void setShadowDrawable(int resId) {
        shadowView.setBackgroundResource(resId);
    }

    /** Toggles the menu: opens it when closed, closes it when open. */
    public void toggle() {
        open = !open;
        updateLayout();
    }

    private int menuWidth() {
        int width = getWidth();
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(0, width - behindOffset);
    }

    private void updateLayout() {
        int menuWidth = menuWidth();
        boolean left = mode == LEFT;

        LayoutParams behindParams = (LayoutParams) behindFrame.getLayoutParams();
        behindParams.width = menuWidth;
        behindParams.gravity = left ? Gravity.LEFT : Gravity.RIGHT;
        behindFrame.setLayoutParams(behindParams);

        LayoutParams shadowParams = (LayoutParams) shadowView.getLayoutParams();
        shadowParams.width = shadowWidth;
        shadowParams.gravity = left ? Gravity.LEFT : Gravity.RIGHT;
        shadowView.setLayoutParams(shadowParams);

        if (open) {
            behindFrame.setVisibility(View.VISIBLE);
            contentFrame.setTranslationX(left ? menuWidth : -menuWidth);
            shadowView.setTranslationX(left ? menuWidth - shadowWidth : shadowWidth - menuWidth);
            shadowView.setVisibility(shadowWidth > 0 ? View.VISIBLE : View.GONE);
        } else {
            behindFrame.setVisibility(View.GONE);
            contentFrame.setTranslationX(0);
            shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The menu width depends on this view's width, which is known only after layout.
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    private boolean onVisibleContent(float x) {
        int menuWidth = menuWidth();
        return mode == LEFT ? x >= menuWidth : x <= getWidth() - menuWidth;
    }

    private boolean inOpenArea(float x) {
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (touchModeAbove != TOUCHMODE_MARGIN) {
            return false;
        }
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        return mode == LEFT ? x <= margin : x >= getWidth() - margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                closeTracking = open && onVisibleContent(downX);
                swipeTracking = !open && slidingEnabled && inOpenArea(downX);
                return closeTracking;
            case MotionEvent.ACTION_MOVE:
                if (swipeTracking) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    boolean towardsOpen = mode == LEFT ? dx > slop : dx < -slop;
                    if (towardsOpen && Math.abs(dx) > Math.abs(dy)) {
                        swipeTracking = false;
                        toggle();
                        return true;
                    }
                }
                return false;
            default:
                swipeTracking = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return closeTracking;
        }
        if (action == MotionEvent.ACTION_UP && closeTracking) {
            closeTracking = false;
            if (open) {
                toggle();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            closeTracking = false;
        }
        return closeTracking;
    }
}
