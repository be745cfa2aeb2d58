/*
 * Shows the user's own posts as a paged list, loaded ten at a time from Posts/PostPostsList, with
 * the same refresh, load-more and pageIndex handling as the other lists. Tapping a row starts
 * DetialPostActivity for a result with request code 0, and onActivityResult applies the returned
 * delete or conceal change to the row at the returned position. A long press goes to
 * MyPostLongClickListener, which is given this activity. setPostConceal sends a conceal change to
 * Posts/SetPostConceal and updates the row's flag only after the server reports success.
 */
package com.e1858.childassistant.ui.activity.myPost;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.PostListAdapter;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.GETPostPostsList;
import com.e1858.childassistant.domain.http.POSTMyIntegralRecordList;
import com.e1858.childassistant.domain.http.POSTSetPostConceal;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.widget.LoadMoreListener;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPostActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnClickListener,
        LoadMoreListener {

    private RelativeLayout backLayout;
    private TextView titleView;

    LinearLayout emptyView;
    LinearLayout loadingView;
    SwipeRefreshLayout refreshLayout;
    AutoLoadListView listView;

    /**
     * Package-private so the item listeners can read it; onActivityResult and setPostConceal also
     * change rows through it.
     */
    PostListAdapter adapter;

    /**
     * The offset sent is pageIndex × 10; page 1 asks for entries 10 to 19.
     */
    int pageIndex = 0;
    List<GETPostPostsList.PostListEntity> postList;
    /**
     * Set in initData and shared by the list loads and setPostConceal.
     */
    String token;

    @Override
    protected void initData() {
        // Shown for the first load only; onAfter hides it once that request ends.
        loadingView.setVisibility(View.VISIBLE);
        titleView.setText("发表的帖子");
        token = (String) PreferenceUtils.get(this, "token", "");
        loadPostList();
    }

    private void loadPostList() {
        Map<String, String> params = new HashMap<>();
        // The same paging body as the other lists: token, offset pageIndex × 10, and a page size
        // of 10.
        params.put("json", toJson(new POSTMyIntegralRecordList(token, pageIndex * 10, 10)));
        new HttpRequestBuilder().url(Constants.serverUrl + "Posts/PostPostsList")
                .params(params)
                .post(new JsonCallback<GETPostPostsList>() {
                    // Clears whichever indicator started this load, the first-load panel,
                    // load-more or refresh, whatever the outcome.
                    @Override public void onAfter() {
                        if (loadingView.isShown()) loadingView.setVisibility(View.GONE);
                        if (listView.isLoading()) listView.finishLoading();
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        super.onAfter();
                    }

                    @Override public void onBefore(Request request) {
                        if (emptyView.isShown()) emptyView.setVisibility(View.GONE);
                        super.onBefore(request);
                    }

                    @Override public void onResponse(GETPostPostsList data) {
                        if (data.getRespStatus() == 0) {
                            listView.setVisibility(View.VISIBLE);
                            if (data.getList().size() == 0) {
                                Toast.makeText(MyPostActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                                // An empty first page also clears the rows of an earlier load.
                                if (pageIndex == 0 && adapter != null) adapter.clear();
                                return;
                            }
                            // First page: the rows are replaced in place, or the response list is
                            // adopted, and a new adapter and both click listeners are set.
                            if (pageIndex == 0) {
                                if (postList != null) {
                                    postList.clear();
                                    postList.addAll(data.getList());
                                } else {
                                    postList = data.getList();
                                }
                                adapter = new PostListAdapter(MyPostActivity.this, postList);
                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(new MyPostItemClickListener(MyPostActivity.this));
                                listView.setOnItemLongClickListener(new MyPostLongClickListener(MyPostActivity.this));
                            } else {
                                // Later pages are appended after the rows already shown.
                                adapter.addAll(data.getList());
                            }
                        } else {
                            // A server error only shows its message here; pageIndex keeps its
                            // current value.
                            Toast.makeText(MyPostActivity.this, data.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Only a failed first page shows the empty view. Later failures keep the
                    // loaded rows, and the failed page is asked for again next time.
                    @Override public void onError(Request request, Exception e) {
                        if (pageIndex == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            pageIndex--;
                        }
                        Toast.makeText(MyPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Defined after initData in the file, but it must run first, because initData uses the loading
     * view and the title view bound here.
     */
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
        pageIndex = 0;
        loadPostList();
    }

    /**
     * Request code 0 is the one MyPostItemClickListener uses; the result is applied only when it
     * is RESULT_OK and carries data.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            // The position is the row index the item listener sent and the detail screen returns;
            // a missing extra falls back to row 0.
            int position = data.getIntExtra("position", 0);
            GETPostPostsList.PostListEntity currentItem = adapter.getItems().get(position);
            // A delete takes precedence: the row is removed and the conceal extra is not read.
            // Otherwise a missing "conceal" extra counts as false and the row becomes unconcealed.
            boolean deleted = data.getBooleanExtra("delete", false);
            if (deleted) {
                adapter.removeItem(position);
            } else {
                boolean conceal = data.getBooleanExtra("conceal", false);
                if (conceal) {
                    currentItem.setConceal(true);
                } else {
                    currentItem.setConceal(false);
                }
            }
            // One notify covers both the removal and the flag change.
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onLoadMore() {
        // The increment comes first because the callback reads pageIndex; a failed later page
        // takes it back in onError.
        pageIndex++;
        loadPostList();
    }

    /**
     * Changes the concealed flag of the post postId on the server; on success only the local row
     * at position is updated, so that index must still point to the same post when the reply
     * arrives.
     */
    public void setPostConceal(final int position, String postId, final boolean conceal) {
        POSTSetPostConceal object = new POSTSetPostConceal(token, postId, conceal);
        String json = toJson(object);
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        new HttpRequestBuilder().params(params).url(Constants.serverUrl + "Posts/SetPostConceal").post(
                new JsonCallback<SimpleRespStatus>() {
                    @Override public void onResponse(SimpleRespStatus data) {
                        if (data.getRespStatus() == 0) {
                            GETPostPostsList.PostListEntity currentItem = adapter.getItems().get(position);
                            currentItem.setConceal(conceal);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MyPostActivity.this, data.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A network error only shows its message; the row keeps its current flag.
                    @Override public void onError(Request request, Exception e) {
                        Toast.makeText(MyPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
