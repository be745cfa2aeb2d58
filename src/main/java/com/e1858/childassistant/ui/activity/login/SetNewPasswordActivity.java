/*
 * Runs the last step of password recovery: it reads the phone passed by the previous screen, takes
 * a new password twice and posts it to the server. The submit button is enabled while the confirm
 * field is non-empty. onClick then checks, in order, that neither field is blank, that both match
 * and that the password passes Validator.isValidPassword. The request holds the phone and
 * Md5Utils.md5 of the new password under the form key json, and status 0 starts MainActivity.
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
import com.e1858.childassistant.domain.http.PostForgetPassword;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.activity.main.MainActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.Md5Utils;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置新密码
 */
public class SetNewPasswordActivity extends BaseInitActivity implements TextWatcher , View.OnClickListener{

    private RelativeLayout backLayout;
    private TextView titleView;
    private ClearEditText newPasswordEdit;
    private ClearEditText confirmPasswordEdit;
    private Button submitButton;
    /**
     * Set once from the phone extra in initData and sent unchanged; if the extra is absent
     * getStringExtra returns null and that null goes into PostForgetPassword.
     */
    private String phone;

    @Override
    protected void initView() {
        setContentView(R.layout.a_set_new_password);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        newPasswordEdit = (ClearEditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.et_confirm_password);
        submitButton = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        titleView.setText("设置新密码");
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Only the confirm field is watched, so clearing the new-password field alone leaves
        // submit enabled; the blank check in onClick covers that case.
        confirmPasswordEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.bt_submit:
                // Whitespace-only input counts as blank because of trim and shows
                // error_password_null.
                if (newPasswordEdit.getText().toString().trim().isEmpty() || confirmPasswordEdit.getText().toString().trim().isEmpty()){
                    Toast.makeText(this,R.string.error_password_null,Toast.LENGTH_SHORT).show();
                    break;
                }
                // Compared after trimming, so "abc " and "abc" count as equal.
                if (!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())){
                    Toast.makeText(this,R.string.error_twice_password,Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the new password is format-checked; after the equality test the confirm
                // value is the same string.
                if (!Validator.isValidPassword(newPasswordEdit.getText().toString().trim())){
                    Toast.makeText(this,R.string.error_password,Toast.LENGTH_SHORT).show();
                    break;
                }
                // The hash of the trimmed new password is sent, never the typed text.
                String forgetJson = toJson(new PostForgetPassword(phone, Md5Utils.md5(newPasswordEdit.getText().toString().trim())));
                Map<String,String> map = new HashMap<>();
                map.put("json",forgetJson);

                new HttpRequestBuilder()
                        .params(map)
                        .url(Constants.serverUrl + "Password/ForgetPassword")
                        .post(new JsonCallback<SimpleRespStatus>() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Dismisses the dialog created in onStart through the inherited
                                // mProgressDialog field.
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(final SimpleRespStatus resp) {
                                if (resp.getRespStatus() == 0) {
                                    Toast.makeText(SetNewPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                                    // MainActivity is started on top; none of the earlier screens
                                    // of this flow are finished here.
                                    Intent intent = new Intent(SetNewPasswordActivity.this, MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(SetNewPasswordActivity.this, resp.getError(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onStart(Request request) {
                                super.onStart(request);
                                // The final false makes the dialog non-cancelable until onFinish
                                // dismisses it.
                                mProgressDialog = ProgressDialog.show(SetNewPasswordActivity.this, null, "正在提交", false, false);
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // Only a toast is shown; both fields keep their contents so the
                                // user can resubmit.
                                Toast.makeText(SetNewPasswordActivity.this, "请求出错：" + e, Toast.LENGTH_SHORT).show();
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
        // Any single character enables submit; deleting the last character brings the length to 0
        // and disables it again.
        if ( s.length()>0 ){
            submitButton.setEnabled(true);
        }else {
            submitButton.setEnabled(false);
        }
    }
}
