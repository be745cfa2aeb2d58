/*
 * Runs the first step of registration: the user enters a phone number, ticks the agreement box and
 * taps next to have the server send a verification code, after which VerificationPhoneActivity is
 * started with the phone. Two listeners gate the next button: afterTextChanged needs exactly
 * eleven characters plus a ticked box, while onCheckedChanged needs any non-blank text plus a
 * ticked box. Which rule holds therefore depends on whether the last change was typing or ticking.
 * Tapping the agreement text opens the terms page in H5WebViewActivity.
 */
package com.e1858.childassistant.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetRegister;
import com.e1858.childassistant.domain.http.PostVerifyCode;
import com.e1858.childassistant.ui.activity.webview.H5WebViewActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册器
 */
public class RegistActivity extends BaseInitActivity implements TextWatcher ,View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Declared without private, so other classes in this package can reach it; the callbacks below
     * read it again after the request returns.
     */
    ClearEditText phoneEdit;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button nextButton;

    @Override
    protected void initView() {
        setContentView(R.layout.a_register);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        phoneEdit = (ClearEditText) findViewById(R.id.et_register_phone);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        nextButton = (Button) findViewById(R.id.bt_register_next);
    }

    @Override
    protected void initData() {
        titleView.setText("注册");
    }

    @Override
    protected void setListener() {
        // The watcher sits on the phone field, so every edit re-evaluates the next button against
        // the checkbox.
        phoneEdit.addTextChangedListener(this);
        backLayout.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        agreementText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_agreement:
                // The title and url extras are what H5WebViewActivity receives to show the
                // agreement page.
                Intent intent = new Intent(this, H5WebViewActivity.class);
                intent.putExtra("title","注册协议");
                intent.putExtra("url", Constants.serverUrl+"/H5/registration-agreement.html");
                startActivity(intent);
                break;
            case R.id.bt_register_next:
                // Reached even when onCheckedChanged enabled the button with a short number; the
                // format check here then stops the request.
                if (!Validator.isValidPhone(phoneEdit.getText().toString().trim())){
                    Toast.makeText(this,R.string.error_phone,Toast.LENGTH_SHORT).show();
                    break;
                }
                // Same endpoint as password recovery, told apart by the Register purpose constant;
                // here the response is parsed as GetRegister.
                String postJson = toJson(new PostVerifyCode(phoneEdit.getText().toString().trim(), PostVerifyCode.Register, ""));
                Map<String,String> map = new HashMap<>();
                map.put("json",postJson);

                new HttpRequestBuilder()
                        .params(map)
                        .url(Constants.serverUrl + "VerifyCode/PostVerifyCode")
                        .post(new JsonCallback<GetRegister>() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(final GetRegister getRegister) {
                                if (getRegister.getRespStatus() == 0) {
                                    // The flow moves on only after status 0, and this activity
                                    // stays on the back stack beneath the verification screen.
                                    Intent intent = new Intent(RegistActivity.this, VerificationPhoneActivity.class);
                                    intent.putExtra("phone", phoneEdit.getText().toString().trim());
                                    startActivity(intent);
                                } else {
                                    // The appended empty string turns a null error into the text
                                    // null before logging.
                                    LogUtils.debug(getRegister.getError() + "");
                                    Toast.makeText(RegistActivity.this, getRegister.getError(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onStart(Request request) {
                                super.onStart(request);
                                // The final false makes the dialog non-cancelable until onFinish
                                // dismisses it.
                                mProgressDialog = ProgressDialog.show(RegistActivity.this, null, "正在发送验证码", false, false);
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // Only the exception's message is shown here, where the other
                                // screens show the whole exception string.
                                Toast.makeText(RegistActivity.this,"发送失败："+e.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            default:break;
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
        // Example: with the box ticked, 10 characters keeps the button off and 11 turns it on;
        // unticking later turns it off through onCheckedChanged.
        if (s.length()==11 && agreeCheckBox.isChecked()){
            nextButton.setEnabled(true);
        }else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Looser than afterTextChanged: ticking the box with, say, 3 characters typed enables the
        // button, and the phone check in onClick rejects the tap.
        if (phoneEdit.getText().toString().trim().length()>0 && isChecked){
            nextButton.setEnabled(true);
        }else {
            nextButton.setEnabled(false);
        }
    }
}
