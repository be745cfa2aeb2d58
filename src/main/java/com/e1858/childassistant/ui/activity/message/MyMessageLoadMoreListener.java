/*
 * Fetches the next page when the list asks for more, by advancing the list activity's page counter
 * and loading from that page's offset.
 */
package com.e1858.childassistant.ui.activity.message;

import com.e1858.childassistant.widget.LoadMoreListener;

public class MyMessageLoadMoreListener implements LoadMoreListener {
    final MyMessageListActivity activity;
    public MyMessageLoadMoreListener(MyMessageListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The counter rises before it is used, so from page 2 the offset becomes 30.
        activity.pageIndex++;
        // pages hold 10 messages; the offset is passed on
        activity.loadMessages(activity.pageIndex*10, true);
    }
}
