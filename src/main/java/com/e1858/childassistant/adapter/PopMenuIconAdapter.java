/*
 * Lists pop-up menu entries as a title next to an icon.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.PopMenu;

import java.util.List;

/**
 * 带图标的popupwindow列表适配器
 */
public class PopMenuIconAdapter extends BaseListAdapter<PopMenu> {
    public PopMenuIconAdapter(Context context, List<PopMenu> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_popmenu_icon_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        PopMenu entry = getItem(position);

        final TextView mTitle = holder.findView(R.id.title);
        ImageView ivIcon = holder.findView(R.id.iv_icon);

        mTitle.setText(entry.getTitle());
        // Here the entry's num is used as a drawable resource id. PopMenuAdapter shows the same
        // field as plain text, so entries built for one adapter suit the other only if num fits
        // both uses.
        ivIcon.setImageResource(entry.getNum());
        return convertView;
    }
}
