/*
 * Shows the posts the user has replied to as a paged list, loaded ten at a time from
 * Reply/ReplyPostsList, with the same refresh, load-more and pageIndex handling as the other
 * lists. A successful first page sets a new adapter and the tap and long-press listeners, each
 * given this activity. setReplyConceal sends a reply's new concealed flag to Reply/SetReplyConceal
 * and changes the local row only after the server reports success.
 */
package com.e1858.childassistant.ui.activity.myPost;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.RepliedPostListAdapter;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.GETReplyPostList;
import com.e1858.childassistant.domain.http.POSTMyIntegralRecordList;
import com.e1858.childassistant.domain.http.POSTSetReplyConceal;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.widget.LoadMoreListener;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepliedPostActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnClickListener, LoadMoreListener {

    private RelativeLayout backLayout;
    private TextView titleView;

    LinearLayout emptyView;
    LinearLayout loadingView;
    SwipeRefreshLayout refreshLayout;
    AutoLoadListView listView;

    /**
     * Package-private so the click listeners can read its items; it is replaced on each successful
     * first page.
     */
    RepliedPostListAdapter adapter;

    /**
     * Zero-based page; the offset sent is pageIndex × 10, so page 4 starts at entry 40.
     */
    int pageIndex = 0;
    /**
     * Holds the first page's rows; a refresh refills this list in place.
     */
    List<GETReplyPostList.ListEntity> postList;
    String token;

    @Override
    protected void initData() {
        // Shown only for the first load; onAfter hides it when that request ends.
        loadingView.setVisibility(View.VISIBLE);
        titleView.setText("回复的帖子");
        token = (String) PreferenceUtils.get(this, "token", "");
        loadPostList();
    }

    private void loadPostList() {
        Map<String, String> params = new HashMap<>();
        // The same paging body as the other lists: token, offset and a page size of 10.
        params.put("json", toJson(new POSTMyIntegralRecordList(token, pageIndex * 10, 10)));
        new HttpRequestBuilder().url(Constants.serverUrl + "Reply/ReplyPostsList")
                .params(params)
                .post(new JsonCallback<GETReplyPostList>() {
                    // Resets whichever indicator started the load, the first-load panel, load-more
                    // or refresh, after success or failure.
                    @Override public void onAfter() {
                        if (loadingView.isShown()) loadingView.setVisibility(View.GONE);
                        if (listView.isLoading()) listView.finishLoading();
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        super.onAfter();
                    }

                    // Hides the empty view so it doesn't stay up during a retry after a failed
                    // first page.
                    @Override public void onBefore(Request request) {
                        if (emptyView.isShown()) emptyView.setVisibility(View.GONE);
                        super.onBefore(request);
                    }

                    @Override public void onResponse(GETReplyPostList data) {
                        if (data.getRespStatus() == 0) {
                            listView.setVisibility(View.VISIBLE);
                            // An empty page only shows a message; unlike MyPostActivity, an empty
                            // first page keeps the rows already shown.
                            if (data.getList().size() == 0) {
                                Toast.makeText(RepliedPostActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // First page: the rows are replaced, then a new adapter and new tap
                            // and long-press listeners are set.
                            if (pageIndex == 0) {
                                if (postList != null) {
                                    postList.clear();
                                    postList.addAll(data.getList());
                                } else {
                                    postList = data.getList();
                                }
                                adapter = new RepliedPostListAdapter(RepliedPostActivity.this, postList);
                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(new RepliedPostClickListener(RepliedPostActivity.this));
                                listView.setOnItemLongClickListener(new RepliedPostLongClickListener(RepliedPostActivity.this));
                            } else {
                                // Later pages are appended after the rows already loaded.
                                adapter.addAll(data.getList());
                            }
                        } else {
                            // A server error only shows its message; pageIndex is left as it is.
                            Toast.makeText(RepliedPostActivity.this, data.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onError(Request request, Exception e) {
                        // Only a failed first page replaces the list with the empty view; a failed
                        // later page is asked for again next time.
                        if (pageIndex == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            pageIndex--;
                        }
                        Toast.makeText(RepliedPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initView() {
        // A separate layout, but initView looks up the same view ids as the other list screens.
        setContentView(R.layout.activity_replied_post);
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
        // Back to page 0 so the response replaces the rows.
        pageIndex = 0;
        loadPostList();
    }

    @Override public void onLoadMore() {
        // Incremented before the request, since the callback reads it; onError takes it back for a
        // failed later page.
        pageIndex++;
        loadPostList();
    }

    /**
     * replyId is sent as the id in POSTSetReplyConceal to Reply/SetReplyConceal. On success only
     * the local row at position changes, so the index must still match that row.
     */
    public void setReplyConceal(final int position, String replyId, final boolean conceal) {
        POSTSetReplyConceal object = new POSTSetReplyConceal(token, replyId, conceal);
        String json = toJson(object);
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        new HttpRequestBuilder().params(params).url(Constants.serverUrl + "Reply/SetReplyConceal").post(
                new JsonCallback<SimpleRespStatus>() {
                    @Override public void onResponse(SimpleRespStatus data) {
                        if (data.getRespStatus() == 0) {
                            GETReplyPostList.ListEntity currentItem = adapter.getItems().get(position);
                            currentItem.setConceal(conceal);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(RepliedPostActivity.this, data.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A network error only shows its message, and the row keeps its flag.
                    @Override public void onError(Request request, Exception e) {
                        Toast.makeText(RepliedPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
