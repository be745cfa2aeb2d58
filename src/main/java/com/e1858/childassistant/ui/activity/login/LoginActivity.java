/*
 * Logs a user in with phone number and password, and links out to registration and password
 * recovery. onClick runs three checks in order (both fields non-blank, phone format, password
 * format), stopping at the first failure with a toast. Only then does it post a PostLogin built
 * from the phone and Md5Utils.md5 of the password under the form key json. On status 0 the token
 * and user profile fields are written to preferences and the activity finishes; any other status
 * keeps the user here with the server's error text.
 */
package com.e1858.childassistant.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetLogin;
import com.e1858.childassistant.domain.http.PostLogin;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.Md5Utils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseInitActivity implements View.OnClickListener{
    private RelativeLayout backLayout;
    private TextView titleView;
    private ClearEditText phoneEdit;
    private ClearEditText passwordEdit;
    private Button loginButton;
    private TextView registerText;
    private TextView forgetPasswordText;

    @Override
    protected void initView() {
        // setListener depends on these lookups, so initView must run first.
        setContentView(R.layout.a_login);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        phoneEdit = (ClearEditText) findViewById(R.id.et_login_phone);
        passwordEdit = (ClearEditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.bt_login);
        registerText = (TextView) findViewById(R.id.tv_register);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
    }

    @Override
    protected void initData() {
        titleView.setText("登录");
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back: // 返回
                finish();
                break;
            case R.id.bt_login:
                // The blank check comes first, so an empty field reports error_phone_password_null
                // rather than a format error; whitespace-only input counts as empty because of
                // trim.
                if (phoneEdit.getText().toString().trim().isEmpty() || passwordEdit.getText().toString().trim().isEmpty()){
                    Toast.makeText(this,R.string.error_phone_password_null,Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!Validator.isValidPhone(phoneEdit.getText().toString().trim())) {
                    Toast.makeText(this,R.string.error_phone,Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!Validator.isValidPassword(passwordEdit.getText().toString().trim())){
                    Toast.makeText(this,R.string.error_password,Toast.LENGTH_SHORT).show();
                    break;
                }

                String phone = phoneEdit.getText().toString().trim();
                // The password is trimmed before hashing, so leading or trailing spaces are
                // dropped; the hash, not the typed text, goes into PostLogin.
                String passWord = Md5Utils.md5(passwordEdit.getText().toString().trim());
                String postJson = toJson(new PostLogin(phone, passWord));

                Map<String,String> map = new HashMap<>();
                map.put("json",postJson);
                new HttpRequestBuilder()
                        .params(map)
                        .url(Constants.serverUrl + "Register/Login")
                        .post(new JsonCallback<GetLogin>() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Dismisses the dialog created in onStart through the inherited
                                // mProgressDialog field.
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(GetLogin getLogin) {
                                if (getLogin.getRespStatus()==0) {
                                    Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                                    // Six keys are stored: token, phone, headImgUrl, userName,
                                    // level and integral; all but token come from getUser(), so a
                                    // status-0 response has to carry a user object.
                                    PreferenceUtils.put(LoginActivity.this, "token", getLogin.getToken());
                                    PreferenceUtils.put(LoginActivity.this, "phone", getLogin.getUser().getPhone());
                                    PreferenceUtils.put(LoginActivity.this, "headImgUrl", getLogin.getUser().getHeadImgUrl());
                                    PreferenceUtils.put(LoginActivity.this, "userName", getLogin.getUser().getName());
                                    PreferenceUtils.put(LoginActivity.this, "level", getLogin.getUser().getLevel());
                                    PreferenceUtils.put(LoginActivity.this, "integral", getLogin.getUser().getIntegral());
                                    // Finishing returns to whichever screen launched login;
                                    // nothing new is started from here.
                                    finish();
                                } else {
                                    Toast.makeText(LoginActivity.this, getLogin.getError(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onStart(Request request) {
                                super.onStart(request);
                                // The final false makes the dialog non-cancelable until onFinish
                                // dismisses it.
                                mProgressDialog = ProgressDialog.show(LoginActivity.this, null, "正在登录", false, false);
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // Only a toast is shown; both fields keep their contents so the
                                // user can retry.
                                Toast.makeText(LoginActivity.this,"请求失败:"+e,Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.tv_register: // 注册
                // Register and forgot-password screens are started on top of this one without
                // finishing it, so back returns to login.
                startActivity(new Intent(this,RegistActivity.class));
                break;
            case R.id.tv_forget_password: // 忘记密码
                startActivity(new Intent(this,GetBackPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
