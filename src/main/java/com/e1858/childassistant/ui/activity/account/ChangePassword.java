/*
 * Changes the account password after a phone verification code. One button asks the server to send
 * a code for the stored phone number. Save checks the form locally, MD5-hashes the old and new
 * passwords and posts them with the code and token. Both requests send a JSON string under a
 * "json" form field, show a blocking progress dialog from onStart and dismiss it in onFinish.
 * After a code is sent, a VerifyCodeTimer drives the button's countdown label through the
 * package-visible sendCodeButton field.
 */
package com.e1858.childassistant.ui.activity.account;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.PostChangePassword;
import com.e1858.childassistant.domain.http.PostCheckVerifyCode;
import com.e1858.childassistant.domain.http.PostVerifyCode;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseActivity;
import com.e1858.childassistant.util.Md5Utils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ChangePassword extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView saveText;
    private TextView maskedPhoneText;
    private ClearEditText oldPasswordInput;
    private ClearEditText newPasswordInput;
    private ClearEditText confirmPasswordInput;
    private ClearEditText verifyCodeInput;
    private RelativeLayout backLayout;
    /**
     * Package-private rather than private because VerifyCodeTimer rewrites its label and enabled
     * state during the countdown.
     */
    Button sendCodeButton;

    @Override protected void initView() {
        setContentView(R.layout.activity_change_password);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.text_title);
        saveText = (TextView) findViewById(R.id.text_save);
        oldPasswordInput = (ClearEditText) findViewById(R.id.input_old_password);
        newPasswordInput = (ClearEditText) findViewById(R.id.input_new_password);
        confirmPasswordInput = (ClearEditText) findViewById(R.id.input_reenter_password);
        maskedPhoneText = (TextView) findViewById(R.id.text_phone);
        sendCodeButton = (Button) findViewById(R.id.button_send_verify_code);
        verifyCodeInput = (ClearEditText) findViewById(R.id.input_verifycode);
    }

    @Override protected void initData() {
        titleText.setText("修改密码");
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("保存");
        String phone = (String) PreferenceUtils.get(this, "phone", "");
        // Keeps the first three characters and everything from index 7, e.g. 12345678901 becomes
        // 123****8901. A stored phone shorter than seven characters, including the empty default,
        // makes substring throw.
        maskedPhoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7));
    }

    @Override protected void setListener() {
        backLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    /**
     * Routes the back area, Save and the send-code button; other view ids do nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.text_save:
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows. The order is: old password empty, new or confirm empty, mismatch, old
                // format, new format, then code length.
                if (oldPasswordInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (newPasswordInput.getText().toString().trim().isEmpty() ||
                        confirmPasswordInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!newPasswordInput.getText().toString().trim()
                        .equals(confirmPasswordInput.getText().toString().trim())) {
                    Toast.makeText(this, "新密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Validator.isValidPassword(oldPasswordInput.getText().toString().trim())) {
                        Toast.makeText(this, R.string.prompt_password, Toast.LENGTH_SHORT).show();
                    } else if (!Validator.isValidPassword(newPasswordInput.getText().toString().trim())) {
                        Toast.makeText(this, R.string.prompt_password, Toast.LENGTH_SHORT).show();
                    } else if (verifyCodeInput.getText().toString().trim().length() != 6) {
                        Toast.makeText(this, "验证码格式有误", Toast.LENGTH_SHORT).show();
                    } else {
                        String userToken = (String) PreferenceUtils.get(this, "token", "");
                        String verifyCode = verifyCodeInput.getText().toString().trim();
                        // Plain passwords are MD5-hashed through Md5Utils before sending. The new
                        // one is taken from the confirm field, which equals the new-password field
                        // at this point.
                        String oPass = Md5Utils.md5(oldPasswordInput.getText().toString().trim());
                        String newPass = Md5Utils.md5(confirmPasswordInput.getText().toString().trim());

                        // The purpose constant here comes from PostChangePassword, while the
                        // send-code request below uses the one from PostCheckVerifyCode.
                        PostChangePassword postChangePassword =
                                new PostChangePassword(verifyCode, PostChangePassword.ChangePassword, oPass, newPass,
                                        userToken);
                        String json = toJson(postChangePassword);
                        Map params = new HashMap();
                        params.put("json", json);

                        new HttpRequestBuilder().url(Constants.serverUrl + "Password/ChangePassword").params(params)
                                .post(new JsonCallback<SimpleRespStatus>() {

                                    @Override public void onFinish() {
                                        // Dismisses the dialog stored by onStart, which is
                                        // declared further down; the callback methods are not
                                        // written in call order.
                                        progressDialog.dismiss();
                                        super.onFinish();
                                    }

                                    @Override public void onSuccess(SimpleRespStatus obj) {
                                        // Status 0 ends the flow and closes the screen; other
                                        // statuses show the server's error and keep the typed
                                        // values for a retry.
                                        if (obj.getRespStatus() == 0) {
                                            Toast.makeText(ChangePassword.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(ChangePassword.this, obj.getError(), Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                        progressDialog.dismiss();
                                    }

                                    @Override public void onStart(Request request) {
                                        // Stored in the inherited progressDialog field, which the
                                        // success and finish handlers read.
                                        progressDialog = ProgressDialog
                                                .show(ChangePassword.this, (String) null, "正在提交数据", false, false);
                                        super.onStart(request);
                                    }

                                    @Override public void onError(Request request, Exception e) {
                                        Toast.makeText(ChangePassword.this, "请求失败：" + e.getMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
                break;
            case R.id.button_send_verify_code:
                // The button is disabled before the request starts, so repeated taps cannot send a
                // second request while this one is pending. On success it stays disabled until the
                // timer finishes.
                sendCodeButton.setText("正在发送");
                sendCodeButton.setEnabled(false);
                // The code goes to the stored phone, the same number shown masked on screen, not
                // to a typed number.
                String phone = (String) PreferenceUtils.get(this, "phone", "");
                String userToken = (String) PreferenceUtils.get(this, "token", "");
                PostVerifyCode postPostVerifyCode = new PostVerifyCode(phone,
                        PostCheckVerifyCode.ChangePassword,
                        userToken);

                String json = toJson(postPostVerifyCode);
                Map params = new HashMap();
                params.put("json", json);

                new HttpRequestBuilder().url(Constants.serverUrl + "VerifyCode/PostVerifyCode").params(params)
                        .post(new JsonCallback<SimpleRespStatus>() {

                            @Override public void onStart(Request request) {
                                progressDialog = ProgressDialog
                                        .show(ChangePassword.this, (String) null, "正在发送验证码", false, false);
                                super.onStart(request);
                            }

                            @Override public void onError(Request request, Exception e) {
                                Toast.makeText(ChangePassword.this, "请求失败：" + e.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                                // Restores the idle label and re-enables the button, so the user
                                // can ask again after a network failure.
                                sendCodeButton.setText("获取验证码");
                                sendCodeButton.setEnabled(true);
                            }

                            @Override public void onSuccess(SimpleRespStatus obj) {

                                if (obj.getRespStatus() == 0) {
                                    // A 60 s countdown with 1 s ticks; each tick rewrites the
                                    // button label, and the timer's onFinish restores it.
                                    VerifyCodeTimer countDownTimer = new VerifyCodeTimer(ChangePassword.this, 60 * 1000,
                                            1000);
                                    countDownTimer.start();
                                    Toast.makeText(ChangePassword.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ChangePassword.this, obj.getError(), Toast.LENGTH_SHORT).show();
                                    // Server refusals also re-enable the button, since no
                                    // countdown was started.
                                    sendCodeButton.setText("获取验证码");
                                    sendCodeButton.setEnabled(true);
                                }
                            }

                            @Override public void onFinish() {
                                // Closes the sending dialog opened in onStart.
                                progressDialog.dismiss();
                                super.onFinish();
                            }
                        });
                break;
        }
    }
}
