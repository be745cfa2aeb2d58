/*
 * Pager adapter that shows one zoomable PhotoView per URI string in the list. instantiateItem
 * builds a fresh view for the position, adds it to the pager and returns the view itself as the
 * page key. That is why isViewFromObject compares by identity and destroyItem can remove that same
 * object from the container.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.e1858.childassistant.widget.photoview.PhotoView;

import java.util.ArrayList;

public class PhotoUriPagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUris;
    private Context context;

    public PhotoUriPagerAdapter(Context context, ArrayList<String> imageUris) {
        this.imageUris = imageUris;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return imageUris.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String photoUri = imageUris.get(position);
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setImageUri(photoUri);
        // Added at full width and height so the photo fills the whole page.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
