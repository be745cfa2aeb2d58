/*
 * Binds each search result entry to the item_search_activity row: image, title and date, two
 * highlighted counts built with HighlightTextBuilder, and a state badge. The badge's text and
 * background depend on the numeric state. Rows are recycled, so the badge visibility is reset on
 * every bind.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetSearchActivityList;
import com.e1858.childassistant.util.HighlightTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 搜索活动
 *
 */
public class SearchActivityAdapter extends BaseListAdapter<GetSearchActivityList.ListEntity>
{
    public SearchActivityAdapter(Context context, List<GetSearchActivityList.ListEntity> list)
    {
        super(context, list);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_search_activity;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder)
    {
        GetSearchActivityList.ListEntity item = getItem(position);

        SimpleDraweeView ivActivity = holder.findView(R.id.ivActivity);
        // 标题
        TextView tvActivityTitle = holder.findView(R.id.tvActivityTitle);
        // 活动日期
        TextView tvDate = holder.findView(R.id.tvDate);
        // 报名信息
        TextView tvApply = holder.findView(R.id.tvApply);
        TextView tvPrice = holder.findView(R.id.tvPrice);
        TextView tvState = holder.findView(R.id.tvState);

        // 活动图片
        ivActivity.setImageURI(Uri.parse(item.getImageUrl()));
        tvActivityTitle.setText(item.getTitle());
        tvDate.setText(item.getActivityDate());

        int num = item.getApplyNumber();
        int total = item.getApplyTotal();
        // The number is wrapped in braces and "{}" is given to the builder as the keyword, along
        // with its own text and background colours. For num 12 and total 30 the source strings are
        // "{12}人已经报名/共需" and "{30}人".
        CharSequence applyText = HighlightTextBuilder
                .from("{" + num + "}人已经报名/共需").keyword("{}")
                .textColor(0xFFADD980)
                .backgroundColor(Color.BLACK)
                .build();

        CharSequence totalText = HighlightTextBuilder
                .from("{" + total + "}人").keyword("{}")
                .textColor(0xFFFD472B)
                .backgroundColor(Color.BLACK)
                .build();

        tvApply.setText(applyText);
        tvPrice.setText(totalText);

        // Made visible again each time because state 2 hides the badge, and the row may come back
        // for an entry with another state.
        tvState.setVisibility(View.VISIBLE);
        // States 1, 3 and 4 set both text and background, and state 2 hides the badge. Any other
        // value changes nothing, so the badge keeps its last text and background.
        switch (item.getState())
        {
            case 1:
                tvState.setText("报名中");
                // 报名中
                tvState.setBackgroundResource(R.drawable.activity_applying);
                break;
            case 3:
                tvState.setText("进行中");
                // 进行中
                tvState.setBackgroundResource(R.drawable.activity_in_progress);
                break;
            case 2:
                tvState.setVisibility(View.GONE);
                break;
            case 4:
                tvState.setText("已结束");
                // 已结束
                tvState.setBackgroundResource(R.drawable.activity_end);
                break;
            default:
                break;
        }

        return convertView;
    }
}
