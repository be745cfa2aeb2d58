/*
 * Applies the sort entry tapped in the activity's popup and reloads the listing from page 0 with
 * that order.
 */
package com.e1858.childassistant.ui.activity.video;

import android.view.View;
import android.widget.AdapterView;

public class StorItemClickListener implements AdapterView.OnItemClickListener {
    final SingleTypeVideoListActivity activity;

    public StorItemClickListener(SingleTypeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position indexes sortMenus for both the name and orderBy, so the popup's rows
        // must be in sortMenus order.
        activity.sortTextView.setText(this.activity.sortMenus.get(position).getStorName());
        activity.orderBy = this.activity.sortMenus.get(position).getOrderBy();
        activity.pageIndex = 0;
        activity.popupWindow.dismiss();
        activity.loadVideos(activity.pageIndex);
    }
}
