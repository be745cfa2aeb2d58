/*
 * Runs the first step of password recovery: the user enters a phone number, asks the server to
 * send a verification code, then types the code and has it checked before moving on. Both button
 * taps go through onClick, which validates the phone, serializes a request object with toJson
 * under the single form key json and posts it through HttpRequestBuilder. Each JsonCallback shows
 * a progress dialog in onStart and dismisses it in onFinish, so the inherited mProgressDialog
 * field is shared by the two requests. The next button is enabled by afterTextChanged only while
 * the code field holds exactly six characters, and a passed check hands the trimmed phone to
 * SetNewPasswordActivity.
 */
package com.e1858.childassistant.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.PostCheckVerifyCode;
import com.e1858.childassistant.domain.http.PostVerifyCode;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码器
 */
public class GetBackPasswordActivity extends BaseInitActivity implements TextWatcher , View.OnClickListener{
    private RelativeLayout backLayout;
    private TextView titleView;
    private Button nextButton;
    private ClearEditText phoneEdit;
    /**
     * Declared without private, so other classes in this package can reach it; the send branch
     * disables it while a request is pending and restores its label when sending fails.
     */
    Button sendCodeButton;
    private ClearEditText codeEdit;

    @Override
    protected void initView() {
        // Must run before setListener, since every widget reference used there is assigned here
        // from the a_get_back_password layout.
        setContentView(R.layout.a_get_back_password);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        nextButton = (Button) findViewById(R.id.bt_next);
        phoneEdit = (ClearEditText) findViewById(R.id.et_phone);
        sendCodeButton = (Button) findViewById(R.id.bt_send_code);
        codeEdit = (ClearEditText) findViewById(R.id.et_code);
    }

    @Override
    protected void initData() {
        titleView.setText("找回密码");
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        // Only the code field is watched; edits to the phone field never change the next button's
        // state.
        codeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.bt_send_code: // 发送验证码

                // An invalid number shows error_phone and breaks out before anything is sent or
                // the button is touched.
                if (!Validator.isValidPhone(phoneEdit.getText().toString().trim())){
                    Toast.makeText(this,R.string.error_phone,Toast.LENGTH_SHORT).show();
                    break;
                }

                // Disabling the button blocks repeat taps while the request runs; both onError and
                // a nonzero status put the original label back and re-enable it.
                sendCodeButton.setText("正在发送");
                sendCodeButton.setEnabled(false);

                // The trimmed phone, the ForgetPassword purpose constant and an empty third
                // argument are serialized into one JSON string, which is sent as the value of the
                // single form parameter json.
                String verifyJson = toJson(new PostVerifyCode(phoneEdit.getText().toString().trim(), PostVerifyCode.ForgetPassword, ""));
                Map<String,String> map2 = new HashMap<>();
                map2.put("json",verifyJson);

                new HttpRequestBuilder()
                        .params(map2)
                        .url(Constants.serverUrl + "VerifyCode/PostVerifyCode")
                        .post(new JsonCallback<SimpleRespStatus>() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Dismisses the dialog that onStart stored in the inherited
                                // mProgressDialog field, so it relies on onStart having run for
                                // this request.
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(final SimpleRespStatus resp) {
                                // Status 0 means success; any other value is treated as a failure
                                // whose getError text is shown as-is.
                                if (resp.getRespStatus() == 0) {
                                    // The timer is started only after the server accepts the
                                    // request, with 60000L and 1000L as its arguments; on this
                                    // path the button stays disabled from before the request.
                                    GetBackPasswordTimer getBackPasswordTimer = new GetBackPasswordTimer(GetBackPasswordActivity.this, 60000L, 1000L);
                                    getBackPasswordTimer.start();
                                    Toast.makeText(GetBackPasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(GetBackPasswordActivity.this, resp.getError(), Toast.LENGTH_SHORT).show();
                                    sendCodeButton.setText("获取验证码");
                                    sendCodeButton.setEnabled(true);
                                }
                            }

                            @Override
                            public void onStart(Request request) {
                                super.onStart(request);
                                // The final false makes the dialog non-cancelable, so back cannot
                                // dismiss it while the request is pending; only onFinish does.
                                mProgressDialog = ProgressDialog.show(GetBackPasswordActivity.this, null, "正在发送验证码", false, false);
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // Network or parsing failures land here; the exception's string
                                // form is appended to the message, and the send button is reset so
                                // the user can retry.
                                Toast.makeText(GetBackPasswordActivity.this, "请求失败：" + e, Toast.LENGTH_SHORT).show();
                                sendCodeButton.setText("获取验证码");
                                sendCodeButton.setEnabled(true);
                            }
                        });
                break;
            case R.id.bt_next: // 下一步
                // The phone is validated again because the field can change after a code was sent;
                // the code itself is gated only by the six-character rule in afterTextChanged.
                if (!Validator.isValidPhone(phoneEdit.getText().toString().trim())){
                    Toast.makeText(this,R.string.error_phone,Toast.LENGTH_SHORT).show();
                    break;
                }
                // Phone and code are read at tap time, so whatever the fields hold now is what the
                // server checks, together with the ForgetPassword purpose.
                String checkJson = toJson(new PostCheckVerifyCode(phoneEdit.getText().toString().trim(),codeEdit.getText().toString().trim(), PostCheckVerifyCode.ForgetPassword));
                Map<String,String> map = new HashMap<>();
                map.put("json",checkJson);

                new HttpRequestBuilder()
                        .params(map)
                        .url(Constants.serverUrl + "VerifyCode/CheckVerifyCode")
                        .post(new JsonCallback<SimpleRespStatus>() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(final SimpleRespStatus checkResult) {
                                // The trimmed phone goes out as the phone extra that
                                // SetNewPasswordActivity reads in initData; this activity is not
                                // finished, so back returns here.
                                if (checkResult.getRespStatus() == 0) {
                                    Intent intent = new Intent(GetBackPasswordActivity.this, SetNewPasswordActivity.class);
                                    intent.putExtra("phone", phoneEdit.getText().toString().trim());
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(GetBackPasswordActivity.this, checkResult.getError(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onStart(Request request) {
                                // Here the dialog is shown before super.onStart, the reverse of
                                // the send branch; onFinish dismisses it either way.
                                mProgressDialog = ProgressDialog.show(GetBackPasswordActivity.this, null, "正在验证", false, false);
                                super.onStart(request);
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // Nothing is reset on failure because this branch never disabled
                                // the next button.
                                Toast.makeText(GetBackPasswordActivity.this, "请求失败：" + e, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is taken on the untrimmed text: typing the fifth character keeps the button
        // off, the sixth turns it on, and a seventh turns it off again.
        if (s.length()==6){
            nextButton.setEnabled(true);
        }else {
            nextButton.setEnabled(false);
        }
    }
}
