/*
 * Supplies one full-size ImageView per drawable as a welcome page and uses each view itself as its
 * page key.
 */
package com.e1858.childassistant.ui.activity.welcome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.e1858.childassistant.R;

/**
 * viewPager适配器
 */
class WelcomePagerAdapter extends PagerAdapter {
    final WelcomePagerActivity activity;
    /**
     * The array length is the page count, so adding an ID adds a page.
     */
    int[] imageResIds = {R.drawable.welcome_a, R.drawable.welcome_b, R.drawable.welcome_c, R.drawable.welcome_d};

    WelcomePagerAdapter(WelcomePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key from instantiateItem is the ImageView itself, so it is removed directly.
        container.removeView((ImageView) object);

    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageview = new ImageView(activity);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageview.setImageResource(imageResIds[position]);
        container.addView(imageview);

        // Registers the view by position with the JazzyViewPager, which looks views up this way to
        // animate transitions; the activity's viewPager must already be assigned.
        activity.viewPager.associateViewWithPosition(imageview, position);
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
