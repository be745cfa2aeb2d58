/*
 * Lists videos as a cover image loaded from its URL, with a title under it.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETVideoList;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoListAdapter extends BaseListAdapter<GETVideoList.ListEntity> {

    public VideoListAdapter(Context context, List<GETVideoList.ListEntity> items) {
        super(context, items);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_video_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        GETVideoList.ListEntity video = getItem(position);
        SimpleDraweeView drawee = holder.findView(R.id.item_iv_video_photo);
        TextView tvTitle = holder.findView(R.id.item_tv_video_title);

        // Setting the cover URI on every bind replaces the image of the row's previous video when
        // the view is recycled.
        drawee.setImageURI(Uri.parse(video.getCoverUrl()));
        tvTitle.setText(video.getTitle());
        return convertView;
    }
}
