/*
 * Full-screen pager over a list of photo path strings passed in the intent under "photolist",
 * opening at the index given as "position", or 0 by default. The header title shows the current
 * page as "n/total" and is updated from scroll callbacks. The back control closes the screen.
 */
package com.e1858.childassistant.ui.activity.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.PhotoUriPagerAdapter;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.jazzyviewpager.JazzyViewPager;
import com.e1858.childassistant.widget.jazzyviewpager.TransitionEffect;

import java.util.ArrayList;

public class BBSDetialGalleryActivity extends BaseInitActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView pageIndicator;//标题
    private RelativeLayout backLayout; //返回
    private JazzyViewPager pager;//jazzy页面
    @Override
    protected void initData() {
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photolist");

        // The adapter receives the path list exactly as read from the intent.
        PhotoUriPagerAdapter adapter = new PhotoUriPagerAdapter(this, paths);
        pager.setTransitionEffect(TransitionEffect.Accordion);
        pager.setAdapter(adapter);
        // The listener is attached after the jump to the starting page.
        pager.setCurrentItem(position);
        pager.setOnPageChangeListener(this);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bbsdetialgallery);
        backLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
        pageIndicator = (TextView) findViewById(R.id.header_title_tv);
        pager = (JazzyViewPager) findViewById(R.id.page);
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The list is read from the intent again on every scroll callback. The title uses the
        // 1-based page, so index 2 of 5 shows "3/5". During a drag, position is the page at the
        // left edge.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photolist");
        pageIndicator.setText((position + 1) + "/" + paths.size());
    }

    /**
     * Selection changes are ignored; the title is driven by onPageScrolled instead.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Only the back layout is given this listener, so its id is the only case handled.
        switch (v.getId()){
            case R.id.header_left_layout:
                finish();
                break;

        }
    }
}
