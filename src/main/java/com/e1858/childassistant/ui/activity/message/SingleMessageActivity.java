/*
 * Shows one message from the values in its launching intent and posts a detail request for it;
 * only an error status from that request is shown. The delete button asks for confirmation and
 * then posts a delete request. On success it returns RESULT_OK with the launching intent and
 * closes. The back button and the system back key both return RESULT_CANCELED with the same
 * intent.
 */
package com.e1858.childassistant.ui.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetSingelMessage;
import com.e1858.childassistant.domain.http.PostDeleteSinagleMessage;
import com.e1858.childassistant.domain.http.PostSingleMessage;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SingleMessageActivity extends BaseInitActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private TextView deleteButton;
    private TextView titleView, titleText, contentText, dateText;
    /**
     * Holds the launching intent so that setResult hands its extras, including the row position,
     * back to the caller.
     */
    Intent intent;
    private String token;
    private String messageId;
    private boolean state;
    private String content;
    private String title;
    private String createDate;

    @Override
    protected void initView() {
        // The views found here are used by setListener and initData, so this must run before both
        // of them.
        setContentView(R.layout.activity_single_message);
        backButton = (RelativeLayout) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.tv_title);
        deleteButton = (TextView) findViewById(R.id.tv_right_top_btn);
        titleText = (TextView) findViewById(R.id.tv_my_message_title_1);
        contentText = (TextView) findViewById(R.id.tv_my_message_content_1);
        dateText = (TextView) findViewById(R.id.tv_my_message_date_1);

    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("我的消息");
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setText("删除");

        intent = getIntent();
        messageId = getIntent().getStringExtra("messageId");
        // A missing state extra counts as false.
        state = getIntent().getBooleanExtra("state", false);
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        createDate = getIntent().getStringExtra("createDate");

        // The views show the values passed in the intent; the detail response below does not fill
        // them.
        titleText.setText(title);
        contentText.setText(content);
        dateText.setText(createDate);

        // When no token is stored, an empty string is used and the request is still sent.
        token = (String) PreferenceUtils.get(SingleMessageActivity.this, "token", "");
        // The message id and its state from the list are turned into JSON and sent as the single
        // form field json.
        PostSingleMessage postSingleMessage = new PostSingleMessage(token, messageId, state);
        String json = toJson(postSingleMessage);
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url(Constants.serverUrl + "Message/PostMessageDetail")
                .params(params)
                .post(new JsonCallback<GetSingelMessage>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(SingleMessageActivity.this, "请求失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(GetSingelMessage data) {
                        // A status of 0 leaves the screen as it is; any other status only shows
                        // the server's error text.
                        if (data.getRespStatus() != 0) {
                            Toast.makeText(SingleMessageActivity.this, data.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Uses the messageId and token set in initData and is reached only through the confirm dialog.
     */
    public void deleteMessage() {
        PostDeleteSinagleMessage postDeleteSinagleMessage = new PostDeleteSinagleMessage(messageId, token);
        String json = toJson(postDeleteSinagleMessage);
        Map<String, String> params = new HashMap<>();
        params.put("json", json);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url(Constants.serverUrl + "Message/MessageDelete")
                .params(params)
                .post(new JsonCallback<SimpleRespStatus>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(SingleMessageActivity.this, "请求失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SimpleRespStatus data) {
                        // On success, the screen returns RESULT_OK with the original intent and
                        // closes; on failure, it stays open and shows the error.
                        if (data.getRespStatus() == 0) {
                            Toast.makeText(SingleMessageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(SingleMessageActivity.this, data.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button returns the same cancelled result as the system back key.
            case R.id.back_button:
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.tv_right_top_btn:
                // This is the same confirmation as the list's long press; only the confirm button
                // calls deleteMessage.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示消息");
                builder.setMessage("您确定删除该消息吗？");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMessage();
                    }
                });
                builder.show();
                break;
        }
    }
}
