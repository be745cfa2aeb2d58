/*
 * Page listener that shows the start button only on the last welcome page and hides it on the
 * others; it reads the adapter and button through the activity's fields, so both must be set
 * before it fires.
 */
package com.e1858.childassistant.ui.activity.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 滑动监听
 */
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomePagerActivity activity;

    WelcomePageChangeListener(WelcomePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With four images getCount() is 4, so only position 3 shows the button.
        if (position == activity.pagerAdapter.getCount() - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
