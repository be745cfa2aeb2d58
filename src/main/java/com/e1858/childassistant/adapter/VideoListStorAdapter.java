/*
 * Lists sort options by name for a video list menu, using the layout that VideoListTypeAdapter
 * also uses.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.VideoListStorPopMenu;

import java.util.List;

public class VideoListStorAdapter extends BaseListAdapter<VideoListStorPopMenu> {

    private int type;


    public VideoListStorAdapter(Context context, List<VideoListStorPopMenu> items, int type) {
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
        VideoListStorPopMenu menu = getItem(position);
        // Only storName is bound. The row's single view is tv_title.
        mTitle.setText(menu.getStorName());
        return convertView;
    }

}
