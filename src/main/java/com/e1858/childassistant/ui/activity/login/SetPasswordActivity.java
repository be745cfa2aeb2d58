/*
 * Sets the account password for a phone number that was verified on the previous screen, and
 * registers the account with the server. The phone number arrives as the "phone" intent extra. On
 * submit, the password is checked against the confirmation, hashed with MD5 and posted as JSON. A
 * successful response stores the token and user profile in preferences and opens the main screen.
 * initData writes to titleText, so initView must run before it.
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
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.GetRegister;
import com.e1858.childassistant.domain.http.PostRegister;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.Md5Utils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * A single instance serves as the click listener for the submit button and back layout, and as the
 * text watcher for the first password field.
 */
public class SetPasswordActivity extends BaseInitActivity
        implements TextWatcher, View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleText;

    private ClearEditText passwordInput, confirmPasswordInput;
    private Button submitButton;
    /**
     * Phone number being registered, read from the intent in initData and sent with the password.
     */
    private String phone;

    /**
     * Only passwordInput is watched, so submit is enabled once the first field is non-empty,
     * whatever the confirmation holds; the two fields are only compared when submit is clicked.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0)
            submitButton.setEnabled(true);
        else
            submitButton.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void initData() {
        titleText.setText("设置密码");

        // Null if the launching intent carried no "phone" extra; it is then passed to PostRegister
        // as is.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_password);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.text_title);
        passwordInput = (ClearEditText) findViewById(R.id.input_password);
        confirmPasswordInput = (ClearEditText) findViewById(R.id.input_confirm_password);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        passwordInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String password = passwordInput.getText().toString().trim();
                String confirmPassword = confirmPasswordInput.getText().toString().trim();

                // Length and format rules live in Validator; a failure shows the length error and
                // sends no request.
                if (!Validator.isValidPassword(password))
                    Toast.makeText(this, R.string.password_length_error, Toast.LENGTH_SHORT).show();
                else {
                    // Both values are trimmed first, so "abc " and "abc" count as equal.
                    if (password.equals(confirmPassword)) {

                        // Hashes the confirmation field, which at this point equals the password
                        // after trimming, so the server gets only the MD5 digest.
                        String md5Pwd = Md5Utils.md5(confirmPasswordInput.getText().toString().trim());

                        // The base class's toJson serializes the request object, and the whole
                        // JSON string travels as one form field named "json".
                        String json = toJson(new PostRegister(phone, md5Pwd));

                        Map<String, String> bodys = new HashMap<String, String>();
                        bodys.put("json", json);

                        new HttpRequestBuilder()
                                .url(Constants.serverUrl + "Register/Regesiter")
                                .params(bodys)
                                .post(new JsonCallback<GetRegister>() {
                                    @Override
                                    public void onResponse(GetRegister getRegister) {
                                        // A respStatus of 0 counts as success; any other value
                                        // shows the server's error text and stays on this screen.
                                        if (getRegister.getRespStatus() == 0) {

                                            Toast.makeText(SetPasswordActivity.this, "注册成功", Toast.LENGTH_SHORT).show();

                                            // These preference keys hold the logged-in session and
                                            // profile that other screens can read back later.
                                            PreferenceUtils.put(SetPasswordActivity.this, "token",
                                                    getRegister.getToken());
                                            PreferenceUtils.put(SetPasswordActivity.this, "phone",
                                                    getRegister.getUser().getPhone());
                                            PreferenceUtils.put(SetPasswordActivity.this, "headImgUrl",
                                                    getRegister.getUser().getHeadImgUrl());
                                            PreferenceUtils.put(SetPasswordActivity.this, "userName",
                                                    getRegister.getUser().getName());
                                            PreferenceUtils.put(SetPasswordActivity.this, "level",
                                                    getRegister.getUser().getLevel());
                                            PreferenceUtils.put(SetPasswordActivity.this, "integral",
                                                    getRegister.getUser().getIntegral());

                                            // This activity is not finished here, so it stays on
                                            // the back stack under MainActivity.
                                            Intent main = new Intent(SetPasswordActivity.this, MainActivity.class);
                                            startActivity(main);

                                        } else
                                            Toast.makeText(SetPasswordActivity.this, getRegister.getError().toString(),
                                                    Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Toast.makeText(SetPasswordActivity.this, "请求出错：" + e.getMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onBefore(Request request) {
                                        super.onBefore(request);
                                        // mProgressDialog is inherited from the base class; it is
                                        // non-cancelable so the user cannot submit again while the
                                        // request is running.
                                        mProgressDialog = ProgressDialog.show(SetPasswordActivity.this, null, "正在提交",
                                                false, false);
                                    }

                                    @Override
                                    public void onAfter() {
                                        super.onAfter();
                                        // Dismisses the dialog created in onBefore; this relies on
                                        // onBefore having run first for the same request.
                                        mProgressDialog.dismiss();
                                    }
                                });

                    } else
                        Toast.makeText(this, "对不起，您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_back:
                finish();
                break;

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
