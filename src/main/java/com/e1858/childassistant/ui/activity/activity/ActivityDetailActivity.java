/*
 * Shows one activity's details fetched from the server and links to its map and sign-up screens.
 * initView finds the views and setListener wires the clicks. initData reads the activity id from
 * the intent, sets the title and posts the detail request. The response callback fills the views
 * through showActivity and stores the coordinates that the location click forwards to MapActivity.
 * Sign-up forwards the same id to AttendActivityActivity, or opens login when signed out. Until a
 * successful response arrives, the views keep their layout defaults and the coordinates passed on
 * are null.
 */
package com.e1858.childassistant.ui.activity.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETActivityDetail;
import com.e1858.childassistant.domain.http.GetSearchActivityList;
import com.e1858.childassistant.domain.http.POSTActivityDetail;
import com.e1858.childassistant.ui.activity.map.MapActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.LoginUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Details of one activity. The activity id arrives in the "activityId" intent extra; the screen
 * opens the sign-up form and the map of the activity's location.
 */
public class ActivityDetailActivity extends BaseInitActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private SimpleDraweeView activityImage;
    private TextView activityTitleText;
    private TextView stateText;
    private TextView dateText;
    private TextView closeDateText;
    private TextView feeText;
    private TextView phoneText;
    private TextView addressText;
    private TextView applyText;
    private TextView descriptionText;
    private LinearLayout locationLayout;
    private Button signUpButton;
    private String activityId;
    // Stay null until the detail arrives; MapActivity then shows its fixed fallback position.
    private String latitude;
    private String longitude;

    /**
     * The Object fields of the entity are null or a String or a number; null shows as "".
     */
    private String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Wraps the current login token and the activity id in a request object, serialises it to JSON
     * as the one form field named json, and posts it to the activity-detail endpoint. Success
     * fills the screen; any failure only shows a toast.
     */
    private void loadActivityDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("json", toJson(new POSTActivityDetail(LoginUtils.getToken(this), activityId)));
        new HttpRequestBuilder().url(Constants.serverUrl + "Activity/PostActivityDetail").params(params).post(new JsonCallback<GETActivityDetail>() {

            @Override
            public void onResponse(GETActivityDetail response) {
                // A respStatus of 0 means success. Any other value carries the server's message in
                // error, which is shown as a short toast, and the screen stays unchanged.
                if (response.getRespStatus() == 0) {
                    showActivity(response.getActivity());
                } else {
                    Toast.makeText(ActivityDetailActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only toasts the exception message. Nothing retries, and the
                // views keep their empty layout.
                Toast.makeText(ActivityDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies one activity into the views. Each Object field goes through textOf, so a missing
     * value prints only its label; for example, a null fee gives "活动费用：".
     */
    private void showActivity(GetSearchActivityList.ListEntity activity) {
        // From here on, latitude and longitude are never null. A missing coordinate becomes "",
        // and a number such as 31.2 becomes "31.2".
        latitude = textOf(activity.getLatitude());
        longitude = textOf(activity.getLongitude());
        // When there is no URL, Uri.parse is skipped and the drawee keeps whatever it showed
        // before.
        if (activity.getImageUrl() != null) {
            activityImage.setImageURI(Uri.parse(activity.getImageUrl()));
        }
        activityTitleText.setText(activity.getTitle());
        dateText.setText("活动时间：" + textOf(activity.getActivityDate()));
        closeDateText.setText("报名截止：" + textOf(activity.getCloseDate()));
        feeText.setText("活动费用：" + textOf(activity.getFee()));
        phoneText.setText("联系电话：" + textOf(activity.getPhone()));
        addressText.setText("活动地点：" + textOf(activity.getAddress()));
        // The counts are concatenated directly, so 5 and 20 give "5人已经报名/共需20人".
        applyText.setText(activity.getApplyNumber() + "人已经报名/共需" + activity.getApplyTotal() + "人");
        descriptionText.setText(textOf(activity.getDescription()));
        // Same state texts as SearchActivityAdapter; state 2 shows no label there either.
        stateText.setVisibility(View.VISIBLE);
        // Only states 1, 3 and 4 have labels. Any other value, such as 0 or 2, hides the view that
        // was set visible just above.
        switch (activity.getState()) {
            case 1:
                stateText.setText("报名中");
                break;
            case 3:
                stateText.setText("进行中");
                break;
            case 4:
                stateText.setText("已结束");
                break;
            default:
                stateText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        // This is null if the extra is missing. It is then sent as is, both in the request and to
        // the sign-up screen.
        activityId = getIntent().getStringExtra("activityId");
        titleView.setText("活动详情");
        // This needs the views that initView found, because the response writes into them.
        loadActivityDetail();
    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_activity_detail);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        activityImage = (SimpleDraweeView) findViewById(R.id.activity_detail_image);
        activityTitleText = (TextView) findViewById(R.id.activity_detail_title);
        stateText = (TextView) findViewById(R.id.activity_detail_state);
        dateText = (TextView) findViewById(R.id.activity_detail_date);
        closeDateText = (TextView) findViewById(R.id.activity_detail_close_date);
        feeText = (TextView) findViewById(R.id.activity_detail_fee);
        phoneText = (TextView) findViewById(R.id.activity_detail_phone);
        addressText = (TextView) findViewById(R.id.activity_detail_address);
        applyText = (TextView) findViewById(R.id.activity_detail_apply);
        descriptionText = (TextView) findViewById(R.id.activity_detail_description);
        locationLayout = (LinearLayout) findViewById(R.id.activity_detail_location);
        signUpButton = (Button) findViewById(R.id.activity_detail_sign_up);
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.activity_detail_location:
                // The coordinates are passed as Strings. They are null before a detail response
                // arrives, and "" when the server sent none.
                Intent mapIntent = new Intent(this, MapActivity.class);
                mapIntent.putExtra("latitude", latitude);
                mapIntent.putExtra("longitude", longitude);
                startActivity(mapIntent);
                break;
            case R.id.activity_detail_sign_up:
                // Signing up requires login; otherwise only the login screen opens.
                if (LoginUtils.isLoggedIn(this)) {
                    // The attend screen receives the same activity id under the same extra key.
                    Intent attendIntent = new Intent(this, AttendActivityActivity.class);
                    attendIntent.putExtra("activityId", activityId);
                    startActivity(attendIntent);
                } else {
                    LoginUtils.goToLogin(this);
                }
                break;
        }
    }
}
