/*
 * Keeps its own list of items for a list widget and leaves the row layout and the binding to
 * subclasses. getView inflates the subclass layout once for each new row view, stores a ViewHolder
 * in the view's tag and passes both to bindView. Recycled views get the same holder back. Each of
 * the five mutators changes the list and then calls notifyDataSetChanged so the widget redraws.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        // Copies the caller's list, so later changes to that list do not reach the adapter. A null
        // list starts the adapter empty.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
    }

    public abstract int getLayoutId();

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(T item, int position) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * 添加所有item,如果list为null抛出NullPointerException。
     */
    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears first, so the result holds only the new items. A null list throws only after the old
     * items are gone.
     */
    public void replaceAll(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取所有item,注意不能改变此返回的list.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 清空所有item.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end returns null instead of throwing. A negative position
        // still throws from ArrayList.get.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView must come from this adapter, because its tag is cast back to
        // ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(context, getLayoutId(), null);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, holder);
    }
}
