/*
 * Shows the user's points records as a paged list of 10 rows per page. initData shows the loading
 * view, reads the token and requests page 0. Pull-to-refresh resets to page 0, and the list's
 * load-more callback moves to the next page. All of these paths go through loadRecords. Its
 * callback hides the error view when the request starts and clears every busy indicator when it
 * ends. A reply for page 0 replaces the adapter, and a reply for a later page appends to it.
 */
package com.e1858.childassistant.ui.activity.score;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.IntegralRecordAdapter;
import com.e1858.childassistant.domain.http.GETMyIntegralRecordList;
import com.e1858.childassistant.domain.http.POSTMyIntegralRecordList;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.widget.LoadMoreListener;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreRecordActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListener {
    AutoLoadListView listView;
    IntegralRecordAdapter adapter;
    private RelativeLayout backLayout;
    private TextView titleView;
    LinearLayout errorLayout;
    LinearLayout loadingLayout;
    SwipeRefreshLayout refreshLayout;

    /**
     * Zero-based page number; the request offset is pageIndex * 10, so page 2 asks for rows
     * starting at offset 20.
     */
    int pageIndex = 0;

    private String token;

    private void loadRecords() {
        Map<String, String> params = new HashMap<String, String>();
        // The arguments are the token, the starting row offset and the page size of 10.
        POSTMyIntegralRecordList data = new POSTMyIntegralRecordList(token, pageIndex * 10, 10);
        String json = toJson(data);
        params.put("json", json);

        new HttpRequestBuilder().url(Constants.serverUrl + "CustomerInfo/MyIntegralRecordList").params(params).post(new JsonCallback<GETMyIntegralRecordList>() {
            @Override
            public void onSuccess(GETMyIntegralRecordList getMyIntegralRecordList) {
                if (getMyIntegralRecordList.getRespStatus() == 0) {
                    listView.setVisibility(View.VISIBLE);
                    // An empty page only shows a toast and leaves the adapter untouched; an empty
                    // later page is asked for again on the next load-more.
                    if (getMyIntegralRecordList.getList().size() == 0) {
                        Toast.makeText(ScoreRecordActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        if (pageIndex > 0) pageIndex--;
                    } else {
                        // Page 0 always builds a fresh adapter, which is how a refresh throws away
                        // previously appended rows.
                        if (pageIndex == 0) {
                            List<GETMyIntegralRecordList.ListEntity> list = getMyIntegralRecordList.getList();
                            adapter = new IntegralRecordAdapter(ScoreRecordActivity.this, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.addAll(getMyIntegralRecordList.getList());
                        }
                    }
                } else {
                    Toast.makeText(ScoreRecordActivity.this, getMyIntegralRecordList.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart(Request request) {
                // Hides the error view left by an earlier failed first-page load, so a retry
                // through refresh starts from a clean screen.
                if (errorLayout.isShown()) {
                    errorLayout.setVisibility(View.GONE);
                }
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                // Clears whichever busy indicator started this request: the initial loading view,
                // the list's load-more state or the swipe spinner. Without this, the list could
                // stay in its loading state and the spinner would keep turning.
                if (loadingLayout.isShown())
                    loadingLayout.setVisibility(View.GONE);
                if (listView.isLoading()) {
                    listView.finishLoading();
                }
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                super.onFinish();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A first-page failure swaps the list for the error view. On later pages the
                // loaded rows stay, a toast appears and the page is asked for again next time.
                if (pageIndex == 0) {
                    errorLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                Toast.makeText(ScoreRecordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request and steps back when that page fails or
        // comes back empty.
        pageIndex++;
        loadRecords();
    }

    @Override
    protected void initData() {
        loadingLayout.setVisibility(View.VISIBLE);
        titleView.setText("积分记录");
        // The token is read once here and reused by every later page request, so this must run
        // before any refresh or load-more.
        token = (String) PreferenceUtils.get(this, "token", "");
        loadRecords();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_score_record);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (AutoLoadListView) findViewById(R.id.lv);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        // The list calls back onLoadMore when more rows are wanted, and that advances pageIndex.
        listView.setLoadMoreListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);
        // The swipe spinner cycles through these four system colors while a refresh is running.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the reply replace the adapter instead of appending to the old
        // rows.
        pageIndex = 0;
        loadRecords();
    }
}
