/*
 * Lets the user edit their nickname. The field is prefilled from the stored "userName" preference.
 * Save validates the trimmed text, builds a profile payload from the stored token, avatar URL and
 * phone, sends it as JSON under a "json" form key, and posts it to the customer-info edit
 * endpoint. A success status writes the server's returned avatar URL, name and phone back to
 * preferences and closes the screen; any other outcome leaves it open with a toast. The progress
 * dialog opened in the request's onStart is dismissed in onFinish.
 */
package com.e1858.childassistant.ui.activity.account;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetUser;
import com.e1858.childassistant.domain.http.PostUser;
import com.e1858.childassistant.ui.base.BaseActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickName extends BaseActivity implements View.OnClickListener {
    /**
     * Nickname read from preferences in initData; it is only used to prefill the input.
     */
    private String userName;
    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView saveText;
    private ClearEditText nickNameInput;

    @Override protected void initView() {
        setContentView(R.layout.activity_change_nickname);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.text_title);
        saveText = (TextView) findViewById(R.id.text_save);
        nickNameInput = (ClearEditText) findViewById(R.id.input_nickname);
    }

    /**
     * Needs initView to have bound the views first, because every line here writes to one of them.
     * An absent preference yields an empty string, so the field then starts blank.
     */
    @Override protected void initData() {
        titleText.setText("修改昵称");
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("保存");
        userName = (String) PreferenceUtils.get(this, "userName", "");
        nickNameInput.setText(userName);
    }

    @Override protected void setListener() {
        backLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    /**
     * Handles the back area and the Save label; clicks on any other view fall through the switch
     * and do nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.text_save:
                // Trimmed before both checks, so input of only spaces counts as empty and gets the
                // enter-nickname prompt rather than the format prompt.
                String nickName = nickNameInput.getText().toString().trim();
                if (nickName.isEmpty()) {
                    Toast.makeText(ChangeNickName.this, R.string.prompt_enter_nickname,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The format rule lives in Validator.isValidName; a failing name shows a
                    // prompt and sends no request.
                    if (!Validator.isValidName(nickName)) {
                        Toast.makeText(ChangeNickName.this, R.string.prompt_nickname, Toast.LENGTH_SHORT).show();
                    } else {
                        // Avatar URL and phone are resent from preferences, so the payload carries
                        // the stored values alongside the new name; missing preferences go out as
                        // empty strings.
                        String phone = (String) PreferenceUtils.get(this, "phone", "");
                        String oHeadImgUrl = (String) PreferenceUtils
                                .get(this, "headImgUrl", "");
                        String userToken = (String) PreferenceUtils.get(this, "token", "");
                        PostUser postUser = new PostUser(userToken,
                                new PostUser.UserEntity(oHeadImgUrl, phone,
                                        nickNameInput.getText().toString().trim(), "", 0, 0));
                        // The serialized object is sent as one form field named json, not as a raw
                        // request body.
                        String json = toJson(postUser);
                        Map params = new HashMap();
                        params.put("json", json);

                        new HttpRequestBuilder().url(Constants.serverUrl + "CustomerInfo/EditCustomerInfo")
                                .params(params).post(new JsonCallback<GetUser>() {

                            @Override public void onStart(Request request) {
                                super.onStart(request);
                                // Non-cancelable dialog, stored in the inherited progressDialog
                                // field so onFinish can dismiss it.
                                progressDialog = ProgressDialog
                                        .show(ChangeNickName.this, null, "正在提交数据", false, false);
                            }

                            @Override public void onSuccess(GetUser obj) {
                                // A respStatus of 0 marks success; any other value shows the
                                // server's error text and keeps the screen open for another try.
                                if (obj.getRespStatus() == 0) {
                                    String headImgUrl = obj.getUser().getHeadImgUrl();
                                    obj.getUser().getIntegral();
                                    obj.getUser().getLevel();
                                    String name = obj.getUser().getName();
                                    String phone = obj.getUser().getPhone();
                                    // Stores what the server returned, not what was typed, so
                                    // screens reading these preferences show the saved profile.
                                    PreferenceUtils.put(ChangeNickName.this, "headImgUrl",
                                            headImgUrl);
                                    PreferenceUtils.put(ChangeNickName.this, "userName", name);
                                    PreferenceUtils.put(ChangeNickName.this, "phone", phone);

                                    Toast.makeText(ChangeNickName.this, "修改昵称成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(ChangeNickName.this, "请求失败：" + obj.getError(), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }

                            // Transport failures show the exception message; the typed nickname
                            // stays in the field.
                            @Override public void onError(Request request, Exception e) {
                                Toast.makeText(ChangeNickName.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override public void onFinish() {
                                super.onFinish();
                                // Closes the dialog that onStart opened for this request.
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
                break;
        }
    }
}
