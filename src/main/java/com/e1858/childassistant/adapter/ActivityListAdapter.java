/*
 * Binds one activity entry per row of a list layout, choosing the status badge and action button
 * label from the entry's activity state. Each bind attaches a fresh ActivityButtonClickListener
 * that carries the row position, and that listener calls back through the listener field set by
 * setItemClickListener. The listener must therefore be set before any button is tapped. Image,
 * title, start time and sign-up close time are filled for every row whatever its state.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETPostMyActivityList;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ActivityListAdapter extends BaseListAdapter{

    /**
     * Package-visible so ActivityButtonClickListener can reach it; stays null until
     * setItemClickListener is called.
     */
    ItemButtonClickListener listener;
    public ActivityListAdapter(Context context, List<GETPostMyActivityList.ListEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sliding_item_activity1;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {

        GETPostMyActivityList.ListEntity entity = (GETPostMyActivityList.ListEntity) getItem(position);
        SimpleDraweeView activityImage = holder.findView(R.id.activity_image);
        TextView titleText = holder.findView(R.id.activity_title);
        TextView startTimeText = holder.findView(R.id.activity_time);
        TextView signEndTimeText = holder.findView(R.id.sign_price);
        TextView statusText = holder.findView(R.id.activity_status);
        Button actionBtn = holder.findView(R.id.activity_btn);
        // States 1 to 5 each set a badge background, text and button. No other value touches the
        // badge or the button.
        switch (entity.getMyActivityState()){
            case 1: statusText.setBackgroundResource(R.drawable.sliding_bg_sign_status);
                statusText.setText("已报名");
                actionBtn.setText("取消参与");
                actionBtn.setVisibility(View.VISIBLE);
                break;
            case 2: statusText.setBackgroundResource(R.drawable.sliding_bg_waiting_status);
                statusText.setText("等待参与");
                actionBtn.setText("取消参与");
                actionBtn.setVisibility(View.VISIBLE);
                break;
            case 3: statusText.setBackgroundResource(R.drawable.sliding_bg_waiting_status);
                statusText.setText("进行中");
                // Only state 3 hides the button, with no label.
                actionBtn.setText("");
                actionBtn.setVisibility(View.GONE);
                break;
            case 4: statusText.setBackgroundResource(R.drawable.sliding_bg_fail_status);
                statusText.setText("审核未通过");
                actionBtn.setText("删除");
                actionBtn.setVisibility(View.VISIBLE);
                break;
            case 5: statusText.setBackgroundResource(R.drawable.sliding_bg_finish_status);
                statusText.setText("已结束");
                actionBtn.setVisibility(View.VISIBLE);
                actionBtn.setText("现在反馈");
                // A finished activity offers feedback only once: when the entry already has
                // feedback, the button set visible just above is hidden again.
                if(entity.isMyFeedback()){
                    actionBtn.setVisibility(View.GONE);
                }
                break;
        }
        // A new listener is created on every bind, so the captured position always matches the
        // entry now shown in this row.
        actionBtn.setOnClickListener(new ActivityButtonClickListener(this, position));
        activityImage.setImageURI(Uri.parse(entity.getImageUrl()));
        titleText.setText(entity.getTitle());
        startTimeText.setText(entity.getActivityDate());
        signEndTimeText.setText(entity.getCloseDate());
        return convertView;
    }

    public void setItemClickListener(ItemButtonClickListener listener){
        this.listener = listener;
    }
}
