/*
 * Shows the signed-in user's joined activities, fetched from the server ten rows per page and
 * shown in an auto-loading list with pull-to-refresh. Every fetch goes through loadList. The
 * shared pageIndex is set by onRefresh, onLoadMore and onActivityResult before they call it, and
 * loadList's callbacks read pageIndex to decide whether to replace the rows or append to them.
 * Each row's button acts on the entry's state: a confirm dialog posts a cancel or delete request
 * and removes the row on success, or a feedback screen opens and a successful return reloads the
 * first page.
 */
package com.e1858.childassistant.ui.activity.myActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.ActivityListAdapter;
import com.e1858.childassistant.adapter.ItemButtonClickListener;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.GETPostMyActivityList;
import com.e1858.childassistant.domain.http.POSTActivityCancel;
import com.e1858.childassistant.domain.http.PostMyActivityList;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.childassistant.widget.LoadMoreListener;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参与的活动
 */

public class MyActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,ItemButtonClickListener,LoadMoreListener{

    private RelativeLayout backView;
    private TextView titleView;


    AutoLoadListView listView;
    LinearLayout errorLayout;
    LinearLayout loadingLayout;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Read from preferences in initData, with an empty string when none is stored, and sent in the
     * body of every request this screen makes.
     */
    private String token;
    /**
     * Holds the rows of the first page; a later first-page load clears and refills this same list
     * rather than replacing it, and the new adapter is built over it.
     */
    List<GETPostMyActivityList.ListEntity> activityList;
    /**
     * Stays null until a first page with at least one row arrives; each later first-page load
     * replaces it with a new adapter.
     */
    ActivityListAdapter adapter;
    /**
     * Zero-based page number; loadList turns it into a row offset of pageIndex times ten.
     */
    int pageIndex = 0;


    @Override
    protected void initView() {

        setContentView(R.layout.activity_my_activity);

        titleView = (TextView) findViewById(R.id.header_text);
        backView = (RelativeLayout) findViewById(R.id.header_back_view);

        listView = (AutoLoadListView) findViewById(R.id.lv_list);
        errorLayout = (LinearLayout) findViewById(R.id.data_error_area);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_area);

        // Lets the list call onLoadMore when the user scrolls to its end.
        listView.setLoadMoreListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        //设置下拉刷新
        swipeRefresh.setOnRefreshListener(this);
        //设置刷新控件被下拉时出现的加载动画颜色
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    @Override
    protected void setListener() {
        backView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("参与的活动");
        // Looked up only once here, so the token is fixed for the life of this screen.
        token = (String) PreferenceUtils.get(this, "token", "");
        loadList();
    }

    private void loadList(){
        Map<String,String> params = new HashMap<>();
        // The body is a single "json" form field holding the serialized request; for example,
        // pageIndex 2 gives offset 20 and count 10, asking for rows 21 to 30.
        params.put("json",toJson(new PostMyActivityList(token,pageIndex*10,10)));
        new HttpRequestBuilder().url(Constants.serverUrl+"MyActivity/PostMyActivityList").params(params).post(new JsonCallback<GETPostMyActivityList>() {

            @Override
            public void onAfter() {
                // Clears whichever of the three progress indicators is still showing (first-load
                // area, load-more footer or pull-to-refresh spinner), so one handler serves all
                // three ways of starting a load.
                if (loadingLayout.isShown()){
                    loadingLayout.setVisibility(View.GONE);
                }
                if (listView.isLoading()){
                    listView.finishLoading();
                }
                if (swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                super.onAfter();
            }

            @Override
            public void onResponse(GETPostMyActivityList getPostMyActivityList) {
                // A response status of 0 means success; any other value shows the server's error
                // text and leaves the list as it was.
                if (getPostMyActivityList.getRespStatus() == 0){
                    listView.setVisibility(View.VISIBLE);
                    // An empty page shows a toast; an empty first page also clears the rows of an
                    // earlier load.
                    if (getPostMyActivityList.getList().size()==0){
                        Toast.makeText(MyActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                        if (pageIndex == 0 && adapter != null) adapter.clear();
                    } else {
                        // For the first page the rows are copied into the existing list when there
                        // is one, or the server's list is adopted otherwise. A fresh adapter is
                        // then attached and given this screen as its button listener.
                        if (pageIndex == 0){
                            if (activityList != null){
                                activityList.clear();
                                activityList.addAll(getPostMyActivityList.getList());
                            } else {
                                activityList = getPostMyActivityList.getList();
                            }

                            adapter = new ActivityListAdapter(MyActivity.this,activityList);
                            listView.setAdapter(adapter);
                            adapter.setItemClickListener(MyActivity.this);
                        } else {
                            // Later pages are appended through the adapter, so they land in the
                            // list the adapter was built over.
                            adapter.addAll(getPostMyActivityList.getList());
                        }
                    }
                } else {
                    Toast.makeText(MyActivity.this,getPostMyActivityList.getError(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBefore(Request request) {
                // Hides an error area left by an earlier failed first page before the new request
                // starts.
                if (errorLayout.isShown()){
                    errorLayout.setVisibility(View.GONE);
                }
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e) {
                // Only a failed first page swaps the list for the error area; a failed later page
                // keeps the rows already loaded and is asked for again on the next load-more.
                if (pageIndex == 0){
                    errorLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }

                Toast.makeText(MyActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the cancel request with the token and the entry's activity id. On success it removes
     * the row at the position captured when the button was pressed, so the local list shrinks
     * without reloading from the server.
     */
    private void cancelActivity(final int position, final GETPostMyActivityList.ListEntity listEntity){
        String json = toJson(new POSTActivityCancel(token,listEntity.getActivityId()));
        Map<String,String> params = new HashMap<>();
        params.put("json",json);

        new HttpRequestBuilder().url(Constants.serverUrl+"MyActivity/ActivityCancel").params(params).post(new JsonCallback<SimpleRespStatus>() {
            @Override
            public void onResponse(SimpleRespStatus simpleRespStatus) {
                if (simpleRespStatus.getRespStatus() == 0){
                    // Only the local row is dropped; pageIndex is not changed.
                    adapter.removeItem(position);
                    Toast.makeText(MyActivity.this,"取消报名成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyActivity.this,simpleRespStatus.getError(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(MyActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends the same request body as cancelActivity but to the delete endpoint, and removes the
     * row the same way on success.
     */
    final void deleteActivity(final int position, final GETPostMyActivityList.ListEntity listEntity){
        String json = toJson(new POSTActivityCancel(token,listEntity.getActivityId()));
        Map<String,String> params = new HashMap<>();
        params.put("json",json);

        new HttpRequestBuilder().url(Constants.serverUrl+"MyActivity/ActivityDelete").params(params).post(new JsonCallback<SimpleRespStatus>() {
            @Override
            public void onResponse(SimpleRespStatus simpleRespStatus) {
                if (simpleRespStatus.getRespStatus() == 0){
                    adapter.removeItem(position);
                    Toast.makeText(MyActivity.this,"删除报名成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyActivity.this,simpleRespStatus.getError(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(MyActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 matches the feedback screen started from onItemButtonClick. A
        // successful return reloads from the first page so the entry's new state is shown.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            data.getIntExtra("position", 0);
            pageIndex = 0;
            loadList();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the header back view is registered with this listener, in setListener.
        switch (v.getId()){
            case R.id.header_back_view:
                finish();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Starting over at page zero makes loadList replace the rows instead of appending to them.
        pageIndex = 0;
        loadList();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before loading, so the request asks for the next block of
        // ten rows; a failed request steps it back.
        pageIndex ++;
        loadList();
    }

    /**
     * 活动列表按钮
     * @param v
     */
    @Override
    public void onItemButtonClick(View v, final int position) {
        // Reads the adapter's own rows, so the position lines up with what is on screen, including
        // pages appended after the first.
        List<GETPostMyActivityList.ListEntity> activityList = adapter.getItems();
        final GETPostMyActivityList.ListEntity listEntity = activityList.get(position);

        // States 1 and 2 both confirm and then cancel the sign-up, state 4 confirms and then
        // deletes the entry, and state 5 opens the feedback screen. Any other state does nothing.
        switch (listEntity.getMyActivityState()){
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要取消参与吗？");
                // The negative button only closes the dialog; nothing is sent.
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent only after the user confirms, using the row and
                        // entry captured at the time of the click.
                        cancelActivity(position,listEntity);
                    }
                });
                builder.show();
                break;
            case 2:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要取消参与吗？");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelActivity(position,listEntity);
                    }
                });
                builder.show();

                break;
            case 4:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要删除吗？");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion uses a separate endpoint from cancellation, and its success
                        // toast text differs.
                        deleteActivity(position,listEntity);
                    }
                });
                builder.show();

                break;
            case 5:
                // Passes the row position, activity id and title, and uses request code 1000 so
                // onActivityResult can tell this result apart.
                Intent intent = new Intent(this, ActivityFaceBackActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("activityId",activityList.get(position).getActivityId());
                intent.putExtra("title",activityList.get(position).getTitle());
                startActivityForResult(intent,1000);
                break;
        }

    }
}
