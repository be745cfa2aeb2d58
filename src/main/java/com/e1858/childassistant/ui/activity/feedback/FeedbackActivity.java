/*
 * Screen where the user writes feedback of up to 300 characters and submits it. The activity
 * watches its own text box to keep a running "n/300" counter and to trim input that goes past the
 * limit, and it handles clicks on the header's back and submit controls. Submitting sends the
 * stored token, the trimmed text and a fixed type argument as JSON in the form field "json";
 * FeedbackCallback shows progress and closes the screen on success.
 */
package com.e1858.childassistant.ui.activity.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.POSTPostFeedback;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseInitActivity implements TextWatcher, View.OnClickListener {
    private RelativeLayout backLayout;  //返回
    private TextView titleView; //标题
    private EditText contentEdit;//反馈内容
    private TextView countView; //字数统计
    private TextView submitView; //提交
    private RelativeLayout headerRightLayout;
    // 最大允许的输入长度
    private int maxLength = 300;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Set in onTextChanged and read in afterTextChanged, which the framework calls after it for
     * the same edit.
     */
    private CharSequence currentText;
    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback);
        backLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
        headerRightLayout = (RelativeLayout) findViewById(R.id.header_right_layout);
        submitView = (TextView) findViewById(R.id.header_right_tv1);
        titleView = (TextView) findViewById(R.id.header_title_tv);
        // The default right header layout is hidden and the plain text view is reused as the
        // submit button.
        headerRightLayout.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
        submitView.setText("提交");
        titleView.setText("意见反馈");
        contentEdit = (EditText) findViewById(R.id.feed_back_contetent);
        countView = (TextView) findViewById(R.id.feed_back_wordcount);
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        currentText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // originalNumber is the room left, so maxLength - originalNumber is just the current
        // length: 120 characters give 180 left and the counter reads 120/300.
        int originalNumber = maxLength - s.length();
        countView.setText((maxLength - originalNumber) + "/" + maxLength);
        selectionStart = contentEdit.getSelectionStart();
        selectionEnd = contentEdit.getSelectionEnd();
        // When the text is too long, the character just before the cursor is deleted and the text
        // is set back with the cursor placed at the old selection end; both the delete and setText
        // fire this watcher again, so an overshoot of several characters is cut one character per
        // pass until the length is back to maxLength.
        if (currentText.length() > maxLength) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            contentEdit.setText(s);
            contentEdit.setSelection(tempSelection);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_left_layout:
                finish();
                break;
            case R.id.header_right_tv1:
                // The same trimmed text is both checked and sent, so input of only spaces counts
                // as empty.
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(FeedbackActivity.this, "您还没有填写反馈内容哦！", Toast.LENGTH_SHORT).show();
                } else {
                    //获取token
                    String token = (String) PreferenceUtils.get(this, "token", "");
                    //post实体
                    POSTPostFeedback postFeedback = new POSTPostFeedback(token, content,"2");
                    //转为json
                    String json = toJson(postFeedback);
                    //发送post反馈请求
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("json", json);
                    // Progress display and result handling happen in FeedbackCallback, which
                    // finishes this activity when the server reports success.
                    new HttpRequestBuilder()
                            .url(Constants.serverUrl + "Feedback/PostFeedback")
                            .params(params)
                            .post(new FeedbackCallback(this));
                }
                break;

        }
    }


}
