/*
 * Checks a registration verification code for a phone number passed in as the "phone" intent
 * extra. On entry, it starts a 60-second resend countdown and shows a masked form of the number.
 * The resend link posts a new code request, and a success restarts the countdown. Next is enabled
 * only when the code is six characters long. The code is then checked on the server, and a success
 * opens SetPasswordActivity with the same phone number. initData writes to views found in
 * initView, so initView must run first.
 */
package com.e1858.childassistant.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.e1858.childassistant.domain.http.PostCheckVerifyCode;
import com.e1858.childassistant.domain.http.PostVerifyCode;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.HighlightTextBuilder;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class VerificationPhoneActivity extends BaseInitActivity
        implements View.OnClickListener, TextWatcher {
    /**
     * Package-private, like resendText, so VerificationCodeTimer in this package can update the
     * link directly.
     */
    String phone;
    TextView resendText;
    private RelativeLayout backLayout;
    private TextView titleText;
    private ClearEditText codeInput;
    private TextView sentHintText;
    private Button nextButton;

    private void sendVerifyCode() {
        // Requests a code of the Register kind for this phone, with an empty string as the third
        // argument.
        String json = toJson(new PostVerifyCode(phone, PostVerifyCode.Register, ""));

        Map<String, String> bodys = new HashMap<>();
        bodys.put("json", json);

        new HttpRequestBuilder()
                .params(bodys)
                .url(Constants.serverUrl + "VerifyCode/PostVerifyCode")
                .post(new JsonCallback<GetRegister>() {
                    @Override
                    public void onResponse(GetRegister getRegister) {
                        if (getRegister.getRespStatus() == 0) {
                            // Each success starts a new timer of 60 seconds that ticks every
                            // second and disables the link again.
                            new VerificationCodeTimer(VerificationPhoneActivity.this, 60 * 1000, 1000).start();
                        } else
                            Toast.makeText(VerificationPhoneActivity.this, getRegister.getError(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(VerificationPhoneActivity.this, "发送失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The dialog is non-cancelable and is dismissed in onAfter, which relies
                        // on onBefore having set mProgressDialog.
                        mProgressDialog = ProgressDialog.show(VerificationPhoneActivity.this, null, "正在发送验证码", false, false);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mProgressDialog.dismiss();
                    }
                });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly six characters enables Next, so five or seven leave it disabled; the content
        // itself is not checked here.
        if (s.length() == 6)
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void initData() {
        // The countdown starts without sending any request here, so the resend link stays disabled
        // for the first 60 seconds on this screen.
        CountDownTimer timer = new VerificationCodeTimer(this, 1000 * 60, 1000);
        timer.start();

        phone = getIntent().getStringExtra("phone");

        titleText.setText("验证手机号");
        // Keeps characters 0–2 and 7–10 and masks the middle; for example, "12345678901" becomes
        // "123****8901". A number shorter than 11 characters makes substring throw, and a missing
        // extra makes phone null.
        CharSequence text = new StringBuilder()
                .append("已经向{").append(phone.substring(0, 3)).append("****")
                .append(phone.substring(7, 11)).append("}发送了验证码").toString();

        // the part between the braces gets the highlight color
        text = HighlightTextBuilder.from(text)
                .delimiters("{}")
                .highlightColor(0xFF5CABDF)
                .textColor(0xFF5A5A5A)
                .build();
        sentHintText.setText(text);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_verification_phone);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.text_title);
        sentHintText = (TextView) findViewById(R.id.text_sent_hint);
        codeInput = (ClearEditText) findViewById(R.id.input_code);
        resendText = (TextView) findViewById(R.id.text_resend);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        resendText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.text_resend:
                sendVerifyCode();
                break;
            case R.id.btn_next:
                // The code is sent untrimmed, exactly as typed.
                String checkcode = codeInput.getText().toString();

                // Uses the same Register kind as the send request, so the server can match the
                // code to that purpose.
                String json = toJson(new PostCheckVerifyCode(phone, checkcode, PostCheckVerifyCode.Register));

                Map<String, String> bodys = new HashMap<>();
                bodys.put("json", json);

                new HttpRequestBuilder()
                        .url(Constants.serverUrl + "VerifyCode/CheckVerifyCode")
                        .params(bodys)
                        .post(new JsonCallback<SimpleRespStatus>() {
                            @Override
                            public void onResponse(final SimpleRespStatus simple) {
                                if (simple.getRespStatus() == 0) {
                                    // SetPasswordActivity reads the number back from the "phone"
                                    // extra; this screen stays on the back stack behind it.
                                    Intent toSetPwd = new Intent(VerificationPhoneActivity.this,
                                            SetPasswordActivity.class);
                                    toSetPwd.putExtra("phone", phone);
                                    startActivity(toSetPwd);
                                } else
                                    Toast.makeText(VerificationPhoneActivity.this, simple.getError(),
                                            Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(VerificationPhoneActivity.this, "请求失败：" + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                // Reuses the inherited mProgressDialog field, which onAfter
                                // dismisses once the check completes.
                                mProgressDialog = ProgressDialog.show(VerificationPhoneActivity.this, null,
                                        "正在验证验证码", false, false);
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                mProgressDialog.dismiss();
                            }
                        });
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
