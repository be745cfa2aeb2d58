/*
 * Shows the user's messages as a paged list fetched by POSTing JSON, under the "json" parameter,
 * to Message/PostMessageList. The first successful non-empty page creates the adapter and attaches
 * load-more, click and long-click listeners that receive this activity. Later pages are appended
 * in load-more mode and replace the list otherwise. Pull-to-refresh resets the offset to 0 and
 * reloads. Messages can be cleared all at once, after a confirmation dialog or from action-sheet
 * item 0, or deleted singly by position. A detail screen's result can remove an item or set its
 * state.
 */
package com.e1858.childassistant.ui.activity.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.MessageListAdapter;
import com.e1858.childassistant.domain.http.GetMessageList;
import com.e1858.childassistant.domain.http.PostDeleteAllMessage;
import com.e1858.childassistant.domain.http.PostDeleteSinagleMessage;
import com.e1858.childassistant.domain.http.PostMessageList;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.AutoLoadListView;
import com.e1858.res.ActionSheetListener;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageListActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,ActionSheetListener {

    /**
     * Sent as the offset; onRefresh resets it to 0 and a failed load-more steps it back by one.
     */
    int pageIndex = 0;
    private RelativeLayout backButton;
    private TextView titleView;
    private TextView clearButton;
    AutoLoadListView listView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds only the most recent page received; the adapter keeps the accumulated items.
     */
    List<GetMessageList.ListEntity> messageList;
    /**
     * Read from preferences in initData just before the first load, with "" when nothing is
     * stored.
     */
    private String token;
    /**
     * Stays null until the first successful non-empty page, so code that touches it before then
     * must check for null.
     */
    MessageListAdapter adapter;

    /**
     * offset selects the page to fetch; more chooses between appending to the list (load-more) and
     * replacing it (first load or refresh).
     */
    void loadMessages(final int offset, final boolean more) {
        // The offset, the constant 10 and the token are serialized into the single JSON string the
        // server expects.
        String json = toJson(new PostMessageList(offset,10,token));

        Map<String, String> params = new HashMap<>();
        params.put("json", json);

        new HttpRequestBuilder().url(Constants.serverUrl + "Message/PostMessageList").params(params).post(
                new JsonCallback<GetMessageList>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears every loading indicator, because the request may have been
                        // started by pull-to-refresh, by load-more or by the initial progress
                        // dialog.
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        listView.finishLoading();
                        // mProgressDialog is shown in initView and dismissed once, after the first
                        // request finishes.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(GetMessageList response) {
                        // A status of 0 means success; any other value shows the server's error
                        // text and leaves the list unchanged.
                        if (response.getRespStatus() == 0) {
                            messageList = response.getList();
                            if(null != messageList && messageList.size() != 0){
                                // The listeners are attached only once, when the adapter is
                                // created from the first non-empty page.
                                if (null == adapter){
                                    adapter = new MessageListAdapter(MyMessageListActivity.this,messageList);
                                    listView.setAdapter(adapter);
                                    listView.setLoadMoreListener(new MyMessageLoadMoreListener(MyMessageListActivity.this));
                                    listView.setOnItemClickListener(new MyMessageItemClickListener(MyMessageListActivity.this));
                                    listView.setOnItemLongClickListener(new MyMessageLongClickListener(MyMessageListActivity.this));
                                }else {
                                    // Example: with 10 items shown, a load-more page of 10 gives
                                    // 20, whereas a refresh page of 10 replaces the list with
                                    // those 10.
                                    if (more) {
                                        adapter.addAll(messageList);
                                    } else {
                                        adapter.replaceAll(messageList);
                                    }
                                    LogUtils.debug(messageList.toString());
                                }
                            }else {
                                // A null or empty later page leaves the current list untouched and
                                // only shows this toast; an empty first page also clears the list.
                                Toast.makeText(MyMessageListActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                                if (!more && adapter != null) adapter.clear();
                            }
                        } else {
                            Toast.makeText(MyMessageListActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        Toast.makeText(MyMessageListActivity.this, "请求失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // A failed later page is asked for again on the next load-more.
                        if (more) MyMessageListActivity.this.pageIndex--;
                    }
                }
        );
    }

    /**
     * Sends only the token to Message/MessageDelete; on success the local list is emptied without
     * reloading from the server.
     */
    public void deleteAllMessages() {
        String json = toJson(new PostDeleteAllMessage(token));
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        new HttpRequestBuilder().url(Constants.serverUrl + "Message/MessageDelete").params(params).post(new JsonCallback<SimpleRespStatus>() {
            @Override
            public void onSuccess(SimpleRespStatus simpleRespStatus) {
                if (simpleRespStatus.getRespStatus() == 0){
                    Toast.makeText(MyMessageListActivity.this,"清空消息成功",Toast.LENGTH_SHORT).show();
                    // The null check covers clearing before any page has loaded.
                    if (adapter != null) adapter.clear();
                }else {
                    Toast.makeText(MyMessageListActivity.this,simpleRespStatus.getError(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(MyMessageListActivity.this,"请求失败：",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * position must be a valid index in the non-null adapter, because the item's id is read before
     * the request is sent.
     */
    public void deleteMessage(final int position) {
        GetMessageList.ListEntity item =(GetMessageList.ListEntity) adapter.getItem(position);
        String json = toJson(new PostDeleteSinagleMessage(item.getId(),token));
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        new HttpRequestBuilder().url(Constants.serverUrl + "Message/MessageDelete").params(params).post(new JsonCallback<SimpleRespStatus>() {
            @Override
            public void onSuccess(SimpleRespStatus simpleRespStatus) {
                if (simpleRespStatus.getRespStatus() == 0){
                    Toast.makeText(MyMessageListActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                    // Removes whatever sits at the index captured when the request started.
                    adapter.removeItem(position);
                }else {
                    Toast.makeText(MyMessageListActivity.this,simpleRespStatus.getError(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(MyMessageListActivity.this,"请求失败："+e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSheetItemClick(Object item, int id) {
        // Sheet item 0 clears all messages without the confirmation dialog; other ids are ignored.
        switch (id){
            case 0:
                deleteAllMessages();
                break;
        }
    }

    @Override
    protected void initData() {
        titleView.setText("我的消息");
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清空");
        token = (String) PreferenceUtils.get(this, "token", "");
        // The first load uses offset 0 in replace mode.
        loadMessages(pageIndex,false);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.bulletin_list);
        // The dialog is non-cancelable, so the screen stays blocked until onFinish of the first
        // request dismisses it.
        mProgressDialog = ProgressDialog.show(this,null,"正在加载数据",false,false);
        backButton = (RelativeLayout) findViewById(R.id.headerBtnLeft);
        titleView = (TextView) findViewById(R.id.headerTxtMainTitle);
        clearButton = (TextView) findViewById(R.id.clear);
        listView = (AutoLoadListView) findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int position = data.getIntExtra("position",0);
        // Request 0 with RESULT_OK removes the item at the returned position, which defaults to 0;
        // any exception, such as a null adapter or a bad index, is printed and ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            if (null != data){
                try {
                    adapter.removeItem(position);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }else if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED){
            try {
                GetMessageList.ListEntity listEntity = (GetMessageList.ListEntity) adapter.getItem(position);
                listEntity.setState(true);
                adapter.removeItem(position);
                adapter.addItem(listEntity,position);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerBtnLeft:
                this.finish();
                break;
            case R.id.clear:
                // Only the positive button clears; the negative button just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示消息");
                builder.setMessage("您确定清空消息吗？");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllMessages();
                    }
                });
                builder.show();
                break;
        }
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The activity itself handles the pull gesture through onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The offset goes back to 0 and the result replaces the list rather than appending.
        pageIndex = 0;
        loadMessages(pageIndex,false);
    }
}
