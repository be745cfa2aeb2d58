/*
 * Collects sign-up details for one activity and posts them to the server. initData takes the
 * activity id from the launching intent and shows the stored user name and a masked stored phone.
 * Tapping submit checks that the name and phone are present and pass Validator. submitSignUp then
 * packs the form, a child age and the stored token into a POSTAttendActivity and posts it as JSON.
 * On success it shows a toast and closes the screen.
 */
package com.e1858.childassistant.ui.activity.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.POSTAttendActivity;
import com.e1858.childassistant.domain.http.POSTAttendActivity.SignUpInfo;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.Validator;
import com.e1858.childassistant.widget.ClearEditText;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class AttendActivityActivity extends BaseInitActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView nameView;
    private TextView phoneView;
    private ClearEditText nameEdit;
    private ClearEditText phoneEdit;
    private ClearEditText contactEdit;
    private ClearEditText extraEdit;
    private ClearEditText childAgeEdit;
    private Button submitButton;
    /**
     * Read from the intent extra activityId in initData. It is null if the launching intent lacks
     * that extra.
     */
    private String activityId;

    /**
     * Runs only after onClick has validated the name and phone, so it reads them again without
     * checks.
     */
    private void submitSignUp() {

        String phone = phoneEdit.getText().toString().trim();

        String name = nameEdit.getText().toString().trim();

        // The optional contact and extra fields are sent as empty strings when left blank.
        String contact = contactEdit.getText().toString().trim();

        contact = (TextUtils.isEmpty(contact)) ? "" : contact;

        String extra = extraEdit.getText().toString().trim();

        extra = (TextUtils.isEmpty(extra)) ? "" : extra;

        String childAge = childAgeEdit.getText().toString().trim();

        // A blank child age becomes 1. Any other text must be a whole number, because
        // Integer.valueOf below throws NumberFormatException for input such as 3.5.
        childAge = (TextUtils.isEmpty(childAge)) ? "1" : childAge;

        // The token saved in preferences, or an empty string when none is stored. It travels
        // inside the request body.
        String token = (String) PreferenceUtils.get(AttendActivityActivity.this, "token", "");

        // SignUpInfo is an inner class of POSTAttendActivity, so a spare outer instance is created
        // only to construct it.
        SignUpInfo signUpInfo = new POSTAttendActivity().new SignUpInfo(activityId, name, phone, contact, extra, Integer.valueOf(childAge));

        String jsonArg = toJson(new POSTAttendActivity(signUpInfo, token));

        Map<String, String> params = new HashMap<>();

        // The JSON goes in a single form field named json, the same shape the list screen uses.
        params.put("json", jsonArg);

        new HttpRequestBuilder().url(Constants.serverUrl + "Activity/ActivitySignUp").params(params).post(new JsonCallback<SimpleRespStatus>() {


            @Override
            public void onResponse(SimpleRespStatus response) {

                // Status 0 tells the user to wait for review and closes the screen. Any other
                // status shows the server's error text and keeps the form open.
                if (response.getRespStatus() == 0 ) {
                    Toast.makeText(AttendActivityActivity.this, "您已经成功报名该活动，请关注审核结果", Toast.LENGTH_SHORT).show();
                    AttendActivityActivity.this.finish();

                }else {
                    Toast.makeText(AttendActivityActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // A request failure shows the exception message and keeps the form's input for
                // another try.
                Toast.makeText(AttendActivityActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    protected void initData() {
        activityId = getIntent().getStringExtra("activityId");
        titleView.setText("我要报名");
        String phone = (String) PreferenceUtils.get(AttendActivityActivity.this, "phone", "");
        String userName = (String) PreferenceUtils.get(AttendActivityActivity.this, "userName", "");

        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901. substring(7) requires the stored phone to have at least 7 characters.
        phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        nameView.setText(userName);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_attend_activity);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        nameView = (TextView) findViewById(R.id.user_name_text);
        phoneView = (TextView) findViewById(R.id.phone_number_text);
        nameEdit = (ClearEditText) findViewById(R.id.real_name_edit);
        phoneEdit = (ClearEditText) findViewById(R.id.attend_phone_edit);
        contactEdit = (ClearEditText) findViewById(R.id.contact_name_edit);
        extraEdit = (ClearEditText) findViewById(R.id.extra_edit);
        childAgeEdit = (ClearEditText) findViewById(R.id.child_age_edit);
        submitButton = (Button) findViewById(R.id.submit_button);

    }

    @Override
    protected void setListener() {

        // Both clickable views route to onClick.
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_layout:

                AttendActivityActivity.this.finish();

                break;

            case R.id.submit_button:

                String phone = phoneEdit.getText().toString().trim();

                String name = nameEdit.getText().toString().trim();

                // Checks run in order (presence, name format, phone format) and stop at the first
                // failure, so only one toast shows.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {

                    Toast.makeText(AttendActivityActivity.this, "请输入真实姓名和联系人手机号码", Toast.LENGTH_SHORT).show();

                } else if (!Validator.isValidChineseName(nameEdit.getText().toString().trim())) {
                    Toast.makeText(AttendActivityActivity.this, "请输入真实姓名，0到4个汉字", Toast.LENGTH_SHORT).show();
                } else if (!Validator.isValidPhone(phoneEdit.getText().toString().trim())) {
                    Toast.makeText(AttendActivityActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {

                    // Only input that passed all three checks reaches submitSignUp.
                    submitSignUp();

                }
                break;
        }

    }

}
