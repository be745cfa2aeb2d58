/*
 * Shows one PhotoInfo per row of item_photo_picker, using either a default drawable or an image
 * that Universal Image Loader loads from the device.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.e1858.childassistant.R;
import com.flyou.photopicker.model.PhotoInfo;

import java.util.List;

/**
 * 照片选择窗口的Adapter
 *
 */
public class PhotoPickerAdapter extends BaseListAdapter<PhotoInfo> {
    private List<PhotoInfo> photos;

    public PhotoPickerAdapter(Context context, List<PhotoInfo> data) {
        super(context, data);
        photos = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_picker;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        PhotoInfo item = getItem(position);

        ImageView ivPhoto = (ImageView) holder.findView(R.id.ivPhoto);
        // The test is on the thumbnail path, yet the loaded image is the full photo path, turned
        // into a file URI by the "file:/" prefix. An entry with no thumbnail gets the default
        // drawable even if its photo path is set.
        if (TextUtils.isEmpty(item.getThumbPath())) {
            ivPhoto.setImageResource(R.drawable.default_bitmap);
        } else {
            ImageLoader.getInstance().displayImage("file:/" + item.getPhotoPath(), ivPhoto);
        }
        return convertView;
    }
}
