/*
 * Binds points records to rows. Each row shows a date, a time, a title, a delimited description
 * and a signed point value. Exactly one of the gain and cost views is visible at a time.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETMyIntegralRecordList;
import com.e1858.childassistant.util.HighlightTextBuilder;

import java.util.List;

/**
 * 积分记录列表适配器
 */
public class IntegralRecordAdapter extends BaseListAdapter<GETMyIntegralRecordList.ListEntity> {

    public IntegralRecordAdapter(Context context, List<GETMyIntegralRecordList.ListEntity> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_integral_record_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        GETMyIntegralRecordList.ListEntity record = getItem(position);
        TextView tvDate = holder.findView(R.id.tv_data);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvContent = holder.findView(R.id.tv_content);
        TextView tvGain = holder.findView(R.id.tv_gain);
        TextView tvCost = holder.findView(R.id.tv_cost);

        // createTime must hold a date and a time separated by a space. Without a space, dateTime[1]
        // throws. For example, "2015-06-01 12:30" gives "2015-06-01" and "12:30".
        String[] dateTime = record.getCreateTime().split(" ");
        tvDate.setText(dateTime[0]);
        tvTime.setText(dateTime[1]);

        tvTitle.setText(record.getTitle());

        // Passes the description to HighlightTextBuilder with "[]" as delimiters. The colors are
        // ARGB ints with alpha 0xff, so both are fully opaque.
        tvContent.setText(HighlightTextBuilder.from(record.getDesc())
                        .delimiters("[]").highlightColor(0xff5cabdf).textColor(0xffb3b3b3)
                        .build()
        );

        // Both views are hidden first because row views are recycled. Without this, a row that
        // once showed a gain could keep it next to a cost.
        tvGain.setVisibility(View.GONE);
        tvCost.setVisibility(View.GONE);
        int point = record.getIntegral();
        // Only values above zero count as gains. Zero takes the else branch and shows "-0". For
        // example, 20 shows "+20" in tvGain and -15 shows "-15" in tvCost.
        if (point > 0) {
            tvGain.setVisibility(View.VISIBLE);
            tvGain.setText("+" + record.getIntegral());
        } else {
            tvCost.setVisibility(View.VISIBLE);
            tvCost.setText("-" + (-record.getIntegral()));
        }
        return convertView;
    }
}
