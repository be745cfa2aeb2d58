/*
 * Shows the user's feedback entries as a paged list, ten per page, with pull-to-refresh and
 * load-more at the end of the list. Every load posts the token with an offset of pageIndex × 10
 * and a count of 10 to MyActivity/PostMyActivityFeedbackList, and one callback handles the
 * indicators and the rows. pageIndex is shared state: onRefresh sets it to 0 and onLoadMore adds
 * one before the request, and failed later pages take it back. A successful first page builds a
 * new adapter and sets MyFaceBackItemClickListener, which reads that adapter to open the detail
 * screen.
 */
package com.e1858.childassistant.ui.activity.myFaceBack;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.FeedbackListAdapter;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.GETMyFaceBackList;
import com.e1858.childassistant.domain.http.POSTMyIntegralRecordList;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.widget.LoadMoreListener;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFaceBackListActivity extends BaseInitActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnClickListener, LoadMoreListener {

    private RelativeLayout backLayout;
    private TextView titleView;

    LinearLayout emptyView;
    LinearLayout loadingView;
    SwipeRefreshLayout refreshLayout;
    AutoLoadListView listView;

    /**
     * Package-private so MyFaceBackItemClickListener can read its items; a new one is made on each
     * successful first page.
     */
    FeedbackListAdapter adapter;

    /**
     * Zero-based page number; the request offset is pageIndex × 10, so page 2 skips the first 20
     * entries.
     */
    int pageIndex = 0;
    /**
     * Holds the rows of the first page; later refreshes refill this same list in place instead of
     * replacing it.
     */
    List<GETMyFaceBackList.ListEntity> feedbackList;

    private String token;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_place_back);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        titleView = (TextView) findViewById(R.id.title);
        listView = (AutoLoadListView) findViewById(R.id.list_log_lv);
        emptyView = (LinearLayout) findViewById(R.id.no_message_view);
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        listView.setLoadMoreListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.log_swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void initData() {
        loadingView.setVisibility(View.VISIBLE);
        titleView.setText("我的反馈");
        // Read once here, so every load of this screen sends the token as it was stored when the
        // screen opened.
        token = (String) PreferenceUtils.get(this, "token", "");
        loadFeedbackList();
    }

    private void loadFeedbackList() {
        Map<String, String> params = new HashMap<>();
        // POSTMyIntegralRecordList is used as the paging body: token, offset and page size. For
        // pageIndex 3 it sends offset 30 and size 10.
        params.put("json", toJson(new POSTMyIntegralRecordList(token, pageIndex * 10, 10)));
        new HttpRequestBuilder()
                .url(Constants.serverUrl + "MyActivity/PostMyActivityFeedbackList")
                .params(params)
                .post(new JsonCallback<GETMyFaceBackList>() {
                    // Clears whichever indicator started this load: the first-load panel, the
                    // list's load-more state or the refresh spinner. Each is checked first so only
                    // the active one is changed.
                    @Override public void onAfter() {
                        if (loadingView.isShown()) loadingView.setVisibility(View.GONE);
                        if (listView.isLoading()) listView.finishLoading();
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        super.onAfter();
                    }

                    // Hides the empty view before a request, so a retry after a failed first page
                    // doesn't leave it showing while the request runs.
                    @Override public void onBefore(Request request) {
                        if (emptyView.isShown()) emptyView.setVisibility(View.GONE);
                        super.onBefore(request);
                    }

                    @Override public void onResponse(GETMyFaceBackList data) {
                        if (data.getRespStatus() == 0) {
                            listView.setVisibility(View.VISIBLE);
                            // An empty page only shows the "no more data" message; the adapter and
                            // the rows already shown stay as they are.
                            if (data.getList().size() == 0) {
                                Toast.makeText(MyFaceBackListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On the first page the rows are replaced, either by refilling the
                            // existing list or by adopting the response list, and then a new
                            // adapter and a new click listener are set.
                            if (pageIndex == 0) {
                                if (feedbackList != null) {
                                    feedbackList.clear();
                                    feedbackList.addAll(data.getList());
                                } else {
                                    feedbackList = data.getList();
                                }
                                adapter = new FeedbackListAdapter(MyFaceBackListActivity.this, feedbackList);
                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(new MyFaceBackItemClickListener(MyFaceBackListActivity.this));
                            } else {
                                // Later pages are appended through the adapter, so earlier rows
                                // stay and the list grows by up to ten.
                                adapter.addAll(data.getList());
                            }
                        } else {
                            Toast.makeText(MyFaceBackListActivity.this, data.getError(), Toast.LENGTH_SHORT)
                                    .show();
                            // A server error on a later page takes back onLoadMore's increment, so
                            // the next load-more asks for the same page again.
                            if (pageIndex > 0) pageIndex--;
                        }
                    }

                    @Override public void onError(Request request, Exception e) {
                        // Only a failed first page swaps the list for the empty view. A failed
                        // later page keeps the rows already shown and is asked for again next time.
                        if (pageIndex == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            pageIndex--;
                        }
                        Toast.makeText(MyFaceBackListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 0, so the response replaces the rows instead of appending.
        pageIndex = 0;
        loadFeedbackList();
    }

    @Override public void onLoadMore() {
        // The increment comes before the request because the callback reads pageIndex to choose
        // between replacing, appending and rolling back.
        pageIndex++;
        loadFeedbackList();
    }
}
