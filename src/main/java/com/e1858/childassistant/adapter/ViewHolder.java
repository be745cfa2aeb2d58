/*
 * Caches the child views of one inflated row view by id, so repeated binds of a recycled row skip
 * findViewById.
 */
package com.e1858.childassistant.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    final BaseListAdapter adapter;
    private View rootView;
    private SparseArray<View> views;

    public ViewHolder(BaseListAdapter adapter, View rootView) {
        this.adapter = adapter;
        this.views = new SparseArray<>();
        this.rootView = rootView;
    }

    /**
     * The first call for an id searches the row view's hierarchy and stores the result. Later
     * calls return the stored view. The cast is unchecked, so a wrong target type fails at the
     * caller's assignment with ClassCastException.
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
