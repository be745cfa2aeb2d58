/*
 * Binds reply records to rows. Each row shows the board name, the reply time, the reply text, a
 * delimited line built from the replied person's name and the post name, and one status icon.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETReplyPostList;
import com.e1858.childassistant.util.HighlightTextBuilder;

import java.util.List;

/**
 * 回复列表适配器
 */
public class RepliedPostListAdapter extends BaseListAdapter<GETReplyPostList.ListEntity> {

    public RepliedPostListAdapter(Context context, List<GETReplyPostList.ListEntity> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reply_list2;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        GETReplyPostList.ListEntity reply = getItem(position);

        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvData = holder.findView(R.id.tv_data);
        TextView tvContent = holder.findView(R.id.tv_content);
        TextView tvHighlight = holder.findView(R.id.tv_highlight);

        ImageView ivIcon = holder.findView(R.id.iv_icon);

        tvTitle.setText(reply.getBoardName());
        tvData.setText(reply.getReplyTime());

        tvContent.setText(reply.getContent());

        // Wraps the person's name in the same "[]" that is passed as delimiters. getReplyPerson()
        // must be non-null here, or the bind throws.
        tvHighlight.setText(HighlightTextBuilder.from("回复 [" + reply.getReplyPerson().getName() + "]的发帖：" + reply.getPostName())
                .delimiters("[]").highlightColor(0xff5cabdf).textColor(0xff5a5a5a)
                .build()
        );


        // The icon is reset for recycled rows. As in PostListAdapter, the state icon wins when
        // both flags are set, because it is applied last.
        ivIcon.setVisibility(View.GONE);
        if (reply.isConceal()) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.camera_yfc16);
        }
        if (reply.isState()) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_yjs16);
        }
        return convertView;
    }
}
