/*
 * Supplies each page of the home-screen ConvenientBanner. createView makes one stretched image
 * view per holder, and UpdateUI loads the page's image URL into it and wires a click that opens
 * either a video or an activity detail screen. The click looks up its entry in the owning
 * HomeFragment's bannerList by page position, so that list must stay in the same order as the
 * image URLs the banner was given.
 */
package com.e1858.childassistant.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.e1858.childassistant.domain.http.GetHomePageInfo;
import com.e1858.childassistant.ui.activity.activity.ActivityDetailActivity;
import com.e1858.childassistant.ui.activity.video.VideoDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerHolder implements CBPageAdapter.Holder<String> {

    /**
     * Set by createView and used by bindData, so the banner has to create the view before it binds
     * data to this holder.
     */
    private SimpleDraweeView imageView;
    final HomeFragment homeFragment;

    public BannerHolder(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void UpdateUI(Context context, final int position,String data) {
        bindData(context,position,data);
    }

    public void bindData(final Context context, final int position,String data) {
        imageView.setImageURI(Uri.parse(data));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The page position doubles as the bannerList index, which holds because
                    // initBanner adds URLs in list order; a position out of range or a null list
                    // ends in the catch below.
                    GetHomePageInfo.BannerListEntity bannerListEntity = homeFragment.bannerList.get(position);
                    Intent intent = new Intent();
                    // type 0 opens a video, type 1 an activity
                    switch (bannerListEntity.getType()){
                        case 0:
                            intent.setClass(context, VideoDetailActivity.class);
                            intent.putExtra("videoId",bannerListEntity.getVideoActivityId());
                            break;
                        case 1:
                            intent.setClass(context, ActivityDetailActivity.class);
                            intent.putExtra("activityId",bannerListEntity.getVideoActivityId());
                            break;
                    }
                    homeFragment.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }


}
