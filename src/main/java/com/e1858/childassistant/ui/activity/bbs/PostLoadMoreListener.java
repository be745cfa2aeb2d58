/*
 * Loads the next page of replies for DetialPostActivity, advancing its shared pageIndex before
 * each request.
 */
package com.e1858.childassistant.ui.activity.bbs;

import com.e1858.childassistant.widget.LoadMoreListener;

/**
 * 加载更多监听
 */
public class PostLoadMoreListener implements LoadMoreListener {
    final DetialPostActivity activity;

    public PostLoadMoreListener(DetialPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The index advances whatever the request returns.
        activity.pageIndex++;
        activity.loadReplies(activity.pageIndex, false);
    }
}
