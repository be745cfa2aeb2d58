/*
 * Handles the response to a hot-list request and writes the top posts, the counts and, when asked,
 * a new adapter into the fragment's package-visible fields. A status of 0 counts as success; any
 * other status, or a failed request, only shows a toast.
 */
package com.e1858.childassistant.ui.bbs.list;

import android.widget.Toast;

import com.e1858.childassistant.domain.http.GetAllBBSList;
import com.e1858.childassistant.adapter.BbsAdapter;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.squareup.okhttp.Request;

class HotPostListCallback extends JsonCallback<GetAllBBSList> {
    final HotPostListFragment fragment;
    final boolean resetList;

    HotPostListCallback(HotPostListFragment fragment, boolean resetList) {
        this.fragment = fragment;
        this.resetList = resetList;
    }

    @Override
    public void onFinish() {
        // Stops the spinner that a pull-to-refresh started; if no swipe started it, nothing
        // changes.
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        super.onFinish();
    }

    @Override
    public void onSuccess(GetAllBBSList result) {
        if (result.getRespStatus() == 0) {
            fragment.topPosts = result.getListTop();
            fragment.memberNum = result.getMemberNum();
            fragment.postNum = result.getPostNum();
            // The header rows are rebuilt from every top list; a null or empty one leaves none.
            fragment.addTopPostHeaders(fragment.topPosts);
            // Without resetList only the headers and counts change and the current rows stay. The
            // click listener is attached only after an adapter holds rows for it to read.
            if (resetList) {
                fragment.bottomPosts = result.getListBottom();
                fragment.adapter = new BbsAdapter(fragment.activity, fragment.bottomPosts);
                fragment.listView.setAdapter(fragment.adapter);
                fragment.listView.setOnItemClickListener(new HotPostClickListener(fragment));
            }


        } else {
            // Shows the server's error text and leaves the fragment's lists and headers as they
            // were.
            Toast.makeText(fragment.activity, result.getError(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onError(Request request, Exception e) {
        // A failed request leaves every fragment field untouched.
        Toast.makeText(fragment.activity, "请求失败", Toast.LENGTH_SHORT).show();
    }
}
