/*
 * Lists video categories by name for a menu. It uses the same row layout as VideoListStorAdapter
 * but binds getTypeName.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.VideoListTypePopMenu;

import java.util.List;

/**
 * 视频分类Item列表适配器
 */
public class VideoListTypeAdapter extends BaseListAdapter<VideoListTypePopMenu> {

    private int type;


    public VideoListTypeAdapter(Context context, List<VideoListTypePopMenu> items, int type) {
        super(context, items);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_videosort_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView mTitle = holder.findView(R.id.tv_title);
        VideoListTypePopMenu menu = getItem(position);
        // Only the type name is bound. The type field passed to the constructor plays no part
        // here.
        mTitle.setText(menu.getTypeName());
        return convertView;
    }

}
