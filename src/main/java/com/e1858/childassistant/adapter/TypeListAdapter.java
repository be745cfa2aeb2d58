/*
 * Shows type categories as an expandable list: each group row has a name and a count, and each
 * child row has a subtype name and its count. Both levels are read from the group list given to
 * the constructor, and a null child list counts as no children. Group 0 is drawn as a plain,
 * indented row with no arrow. Every other group shows an arrow and a text colour that follow
 * whether it is expanded.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetQueryTypeList;
import com.e1858.childassistant.util.DimenUtils;
import com.e1858.childassistant.util.LogUtils;

import java.util.List;

public class TypeListAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<GetQueryTypeList.TypeListEntity> groups;

    public TypeListAdapter(Context context, List<GetQueryTypeList.TypeListEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // Logs the size every time the list asks for the group count, which happens on each layout
        // pass.
        LogUtils.debug("size:" + groups.size());
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children.
        List<GetQueryTypeList.TypeListEntity.ChildListEntity> childList =  groups.get(groupPosition).getChildList();
        return childList == null ? 0 : childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sliding_type_list_group_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_type_list_group_item);
        textView.setText(groups.get(groupPosition).getName());
        TextView countTextView = (TextView)convertView.findViewById(R.id.count_type_list_group_item);
        // Appending "" turns the number into a String. If the number is an int, TextView.setText
        // given an int would look it up as a string resource id.
        countTextView.setText(groups.get(groupPosition).getNumber()+"");
        ImageView indicator = (ImageView)convertView.findViewById(R.id.iv_type_list_group_item);
        // Group 0 has no arrow and is indented 8dp instead. Every other group shows an expanded or
        // collapsed arrow and switches its text color to match. Padding and colour are set for
        // every group, as rows are recycled.
        if(groupPosition == 0){
            // Setting a null bitmap clears any arrow left on this row from its use for another
            // group.
            indicator.setImageBitmap(null);
            textView.setPadding(DimenUtils.dip2px(context, 8.0F), 0, 0, 0);
            textView.setTextColor(context.getResources().getColor(R.color.half_black));
        } else {
            textView.setPadding(0, 0, 0, 0);
            if(isExpanded){
                indicator.setImageResource(R.mipmap.iv_group_arrow_extend);
                textView.setTextColor(context.getResources().getColor(R.color.light_green));
            } else {
                indicator.setImageResource(R.mipmap.iv_group_arrow_shrink);
                textView.setTextColor(context.getResources().getColor(R.color.half_black));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child row is found again on every bind. A reused row is only re-inflated when none
        // is offered.
        GetQueryTypeList.TypeListEntity.ChildListEntity childEntity = groups.get(groupPosition).getChildList().get(childPosition);
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sliding_type_list_child_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_type_list_child_item);
        textView.setText(childEntity.getName());
        TextView countTextView = (TextView)convertView.findViewById(R.id.count_type_list_child_item);
        // The "" is appended for the same reason as the group count: the number is passed as text,
        // not as a resource id.
        countTextView.setText(childEntity.getNumber()+"");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
