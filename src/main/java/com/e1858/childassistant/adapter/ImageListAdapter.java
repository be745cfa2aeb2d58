/*
 * Shows a list of image URL strings, with one SimpleDraweeView in each row.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.e1858.childassistant.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageListAdapter extends BaseListAdapter<String> {

    public ImageListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        String imageUrl = getItem(position);

        SimpleDraweeView ivImage = holder.findView(R.id.iv_image);

        // Each bind sets a new URI on the drawee, so a recycled row drops the previous row's image
        // request.
        ivImage.setImageURI(Uri.parse(imageUrl));
        return convertView;
    }
}
