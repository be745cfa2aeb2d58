/*
 * Pager for reviewing picked photos, passed in as PhotoInfo objects under "photoLists", where the
 * user can delete photos or go back. Each way out (the back control, the hardware back key, and
 * deleting the last photo) returns the current list under "photoList" with result code 10010, so
 * the caller receives the edited list. currentPosition follows the shown page through
 * onPageSelected and decides which photo a delete removes. After a delete the adapter is rebuilt
 * and the view restarts at the first photo.
 */
package com.e1858.childassistant.ui.activity.gallery;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.PhotoInfoPagerAdapter;
import com.e1858.childassistant.ui.activity.bbs.AddNewPostActivitry;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.jazzyviewpager.JazzyViewPager;
import com.e1858.childassistant.widget.jazzyviewpager.TransitionEffect;
import com.flyou.photopicker.model.PhotoInfo;

import java.util.ArrayList;

public class GalleryActivity extends BaseInitActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView countView;  //计数器
    private RelativeLayout deleteLayout;//删除按钮
    private RelativeLayout backLayout;   //返回
    private JazzyViewPager pager;
    private PhotoInfoPagerAdapter adapter;
    private ArrayList<PhotoInfo> photos;
    private int currentPosition = 0;
    private ImageView deleteIcon;
    private  long lastClickTime=0;
    /**
     * Times of the last two delete taps, oldest first, read by isDoubleClick.
     */
    private long[] clickTimes = new long[2];
    @Override
    protected void initData() {
        int position = getIntent().getIntExtra("position", 0);
        // The counter and the delete index both start from the page given in the intent.
        currentPosition = position;
        photos = getIntent().getParcelableArrayListExtra("photoLists");
        countView.setText((position + 1) + "/" + photos.size());
        adapter = new PhotoInfoPagerAdapter(this, photos);
        pager.setTransitionEffect(TransitionEffect.Accordion);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        pager.setOnPageChangeListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gallery);
        backLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
        deleteLayout = (RelativeLayout) findViewById(R.id.header_right_layout);
          deleteIcon=(ImageView)findViewById(R.id.header_right_tv);
        countView = (TextView) findViewById(R.id.header_title_tv);
        pager = (JazzyViewPager) findViewById(R.id.page);
        deleteLayout.setVisibility(View.VISIBLE);
        deleteIcon.setImageResource(R.mipmap.icon_del);
    }

    @Override
    protected void setListener() {
        deleteLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }
    /**
     * Taps at 1000 ms and 1300 ms give 1000 >= 800, a double click; a tap at 1600 ms after one at
     * 1000 ms gives 1000 >= 1100, not a double click.
     */
    public boolean isDoubleClick() {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最后第二个时间间隔小于500ms
        //认为是双击事件
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_left_layout:
                Intent intent=new Intent(GalleryActivity.this,AddNewPostActivitry.class);
                intent.putParcelableArrayListExtra("photoList",photos);
                // The same result code and extra are used on every exit, so the caller reads the
                // list the same way each time.
                setResult(10010,intent);
                finish();

                break;
            case R.id.header_right_layout:
                // A second delete tap within 500 ms is ignored, so a quick double tap removes only
                // one photo.
                if(isDoubleClick()){
                    return;
                }
                // Removing the only photo leaves an empty list, which is returned as the screen
                // closes rather than showing an empty pager.
                if (photos.size() == 1) {
                    photos.remove(currentPosition);
                    Intent intent2=new Intent(GalleryActivity.this,AddNewPostActivitry.class);
                    intent2.putParcelableArrayListExtra("photoList",photos);
                    setResult(10010,intent2);
                    finish();

                } else {
                    photos.remove(currentPosition);
                    // A fresh adapter is set so the pager drops the removed photo; currentPosition
                    // and the title are then reset to match the first page, so deleting index 2 of
                    // 5 shows "1/4".
                    adapter = new PhotoInfoPagerAdapter(this, photos);
                    pager.setAdapter(adapter);
                    currentPosition = 0;
                    countView.setText("1/" + photos.size());
                }
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with the visible page, so a delete removes the photo being
        // shown.
        currentPosition = position;
        countView.setText((position + 1) + "/" + photos.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not key repeats; it returns the list like the back
        // control and returns false instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent=new Intent(GalleryActivity.this,AddNewPostActivitry.class);
            intent.putParcelableArrayListExtra("photoList",photos);
            setResult(10010,intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
