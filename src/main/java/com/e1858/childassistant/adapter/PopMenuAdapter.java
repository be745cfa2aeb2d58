/*
 * Lists pop-up menu entries as a title and a number per row. It also carries an int type given at
 * construction, which callers read back through getType.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.PopMenu;

import java.util.List;

public class PopMenuAdapter extends BaseListAdapter<PopMenu> {

    /**
     * Set once in the constructor and only read through getType. Binding never uses it.
     */
    private int type;


    public PopMenuAdapter(Context context, List<PopMenu> items,
                          int type) {
        super(context, items);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_popmenu_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final TextView mTitle = holder.findView(R.id.title);
        TextView mNum = holder.findView(R.id.num);
        PopMenu menu = getItem(position);
        mTitle.setText(menu.getTitle());
        // Converts to a String because TextView.setText(int) would treat the int as a string
        // resource id.
        mNum.setText(String.valueOf(menu.getNum()));
        return convertView;
    }

    public int getType() {
        return type;
    }
}
