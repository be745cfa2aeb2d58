/*
 * Advances the list screen's pageIndex and requests that page with the current filters. The list
 * screen attaches a new instance on each non-empty first page.
 */
package com.e1858.childassistant.ui.activity.activity;

import com.e1858.childassistant.widget.LoadMoreListener;

public class ActivityLoadMoreListener implements LoadMoreListener {

    final ActivityListActivity activity;

    public ActivityLoadMoreListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pageIndex ++;
        activity.loadActivities(activity.selectedTypeId, activity.selectedArea, activity.selectedStatus, activity.pageIndex, false);
    }
}
