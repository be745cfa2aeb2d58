/*
 * Binds each ChildBoardEntity to the item_child_board row: the entry name goes into the title view
 * and its image URL into a Fresco drawee view.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetBoardList;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 子版块列表的Adapter
 *
 */
public class ChildBoardAdapter extends BaseListAdapter<GetBoardList.ListEntity.ChildBoardEntity>
{
    public ChildBoardAdapter(Context context, List<GetBoardList.ListEntity.ChildBoardEntity> list)
    {
        super(context, list);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_child_board;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder)
    {
        TextView tvTitle = holder.findView(R.id.title);
        SimpleDraweeView ivChildBoard = holder.findView(R.id.ivPhoto);
        GetBoardList.ListEntity.ChildBoardEntity entity = getItem(position);
        tvTitle.setText(entity.getName());
        // setImageURI hands the parsed URL to Fresco, which loads it in the background; on a
        // recycled row it replaces whatever the view was showing before.
        ivChildBoard.setImageURI(Uri.parse(entity.getImageUrl()));
        return convertView;
    }
}
