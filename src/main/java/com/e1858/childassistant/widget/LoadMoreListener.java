package com.e1858.childassistant.widget;

/**
 * Asked by the auto-loading lists for the next page when scrolling stops at the bottom.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
