package com.e1858.childassistant.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.e1858.childassistant.util.BitmapFileUtils;
import com.e1858.childassistant.widget.photoview.PhotoView;
import com.flyou.photopicker.model.PhotoInfo;

import java.util.ArrayList;

public class PhotoInfoPagerAdapter extends PagerAdapter {

    private ArrayList<PhotoInfo> photoInfos;
    private Context context;

    public PhotoInfoPagerAdapter(Context context, ArrayList<PhotoInfo> photoInfos) {
        this.photoInfos = photoInfos;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return photoInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoInfo photoInfo = photoInfos.get(position);
        PhotoView photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With a null photo path, nothing is added to the container and null is returned as the
        // page object. The view is added before the bitmap loads, so a page whose bitmap fails
        // to load is still the pager's own, only empty.
        try {
            if (photoInfo.getPhotoPath() == null) {
                photoView = null;
            } else {
                container.addView(photoView);
                photoView.setImageBitmap(BitmapFileUtils.loadScaledBitmap(photoInfo.getPhotoPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so this is an identity check against what
        // instantiateItem returned.
        return view == object;
    }
}
