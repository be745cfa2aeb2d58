/*
 * Binds one message per row: its title, content and creation date. A status image is shown only
 * while the message's state flag is false.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetMessageList;
import com.e1858.childassistant.util.LogUtils;

import java.util.List;

public class MessageListAdapter extends BaseListAdapter {

    public MessageListAdapter(Context context, List<GetMessageList.ListEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sliding_item_message1;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        final GetMessageList.ListEntity info = (GetMessageList.ListEntity) getItem(position);
        // Logs the whole entry each time a row is bound, including every rebind while scrolling.
        LogUtils.info(info.toString());
        TextView titleText = holder.findView(R.id.message_title);
        TextView contentText = holder.findView(R.id.message_content);
        TextView dateText = holder.findView(R.id.message_date);
        ImageView readStateImage = holder.findView(R.id.message_status);
        titleText.setText(info.getTitle());
        contentText.setText(info.getContent());
        dateText.setText(info.getCreateDate());
        // A true state hides the status image and a false state shows it. Both branches set
        // visibility so a reused row never keeps the other message's marker.
        if(info.isState()){
            readStateImage.setVisibility(View.GONE);
        } else {
            readStateImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
