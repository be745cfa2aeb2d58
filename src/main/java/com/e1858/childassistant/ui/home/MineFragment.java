/*
 * Shows the Mine tab: either a login prompt or the stored user name, level, integral and avatar,
 * plus entries to the user's posts, activities, messages, account and feedback screens. initData
 * posts the token to the customer-info endpoint when one exists, and a successful reply is written
 * field by field into preferences. refreshUserInfo and loadAvatar draw only from those
 * preferences. Clicks handled by onClick first check the stored token and send a logged-out user
 * to LoginActivity.
 */
package com.e1858.childassistant.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETPostCustomerInfo;
import com.e1858.childassistant.domain.http.PostTokenOnly;
import com.e1858.childassistant.ui.activity.account.MyAccountActivity;
import com.e1858.childassistant.ui.activity.feedback.FeedbackActivity;
import com.e1858.childassistant.ui.activity.login.LoginActivity;
import com.e1858.childassistant.ui.activity.message.MyMessageListActivity;
import com.e1858.childassistant.ui.activity.myActivity.MyActivity;
import com.e1858.childassistant.ui.activity.myFaceBack.MyFaceBackListActivity;
import com.e1858.childassistant.ui.activity.myPost.MyPostActivity;
import com.e1858.childassistant.ui.activity.myPost.RepliedPostActivity;
import com.e1858.childassistant.ui.activity.score.ScoreActivity;
import com.e1858.childassistant.ui.base.BaseFragment;
import com.e1858.childassistant.util.LoginUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private SimpleDraweeView avatarImage;
    private TextView loginText;
    private ImageView scoreImage;
    private LinearLayout userInfoLayout;
    private TextView userNameText;
    private TextView levelText;
    private TextView integralText;
    private TextView myPostText;
    private TextView repliedPostText;
    private TextView myActivityText;
    private TextView myFaceBackText;
    private TextView myMessageText;
    private TextView accountText;
    private TextView feedbackText;
    private TextView settingsText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        return rootView;
    }

    /**
     * Sends the token wrapped as JSON in a single form field named json; only status 0 is acted
     * on, and other statuses and errors leave the stored preferences as they were.
     */
    private void requestUserInfo(String token){
        String json = toJson(new PostTokenOnly(token));
        Map<String,String> params = new HashMap<>();
        params.put("json",json);
        // POSTs to serverUrl plus CustomerInfo/PostCustomerInfo, and the callback parses the reply
        // into GETPostCustomerInfo.
        new HttpRequestBuilder().url(Constants.serverUrl + "CustomerInfo/PostCustomerInfo").params(params).post(new JsonCallback<GETPostCustomerInfo>() {
            @Override
            public void onSuccess(GETPostCustomerInfo postCustomerInfo) {
                if(postCustomerInfo.getRespStatus() == 0){
                    // Blank phone, avatar and name values are skipped, so an empty field in the
                    // reply never overwrites a stored one.
                    if(!TextUtils.isEmpty(postCustomerInfo.getUser().getPhone()))
                        PreferenceUtils.put(activity, "phone", postCustomerInfo.getUser().getPhone());

                    if(!TextUtils.isEmpty(postCustomerInfo.getUser().getHeadImgUrl()))
                        PreferenceUtils.put(activity, "headImgUrl", postCustomerInfo.getUser().getHeadImgUrl());

                    if(!TextUtils.isEmpty(postCustomerInfo.getUser().getName()))
                        PreferenceUtils.put(activity, "userName", postCustomerInfo.getUser().getName());

                    // Concatenating with "" never yields an empty string, whatever getLevel
                    // returns, so level is stored on every successful reply.
                    if(!TextUtils.isEmpty("" + postCustomerInfo.getUser().getLevel()))
                        PreferenceUtils.put(activity, "level", postCustomerInfo.getUser().getLevel());

                    // This condition is the same always-true level check, so integral is also
                    // stored on every successful reply.
                    if(!TextUtils.isEmpty("" + postCustomerInfo.getUser().getLevel()))
                        PreferenceUtils.put(activity, "integral", postCustomerInfo.getUser().getIntegral());

                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Shows the avatar URL that requestUserInfo last stored under headImgUrl.
     */
    private void loadAvatar(){
        String avatarUrl = (String) PreferenceUtils.get(activity, "headImgUrl","");
        avatarImage.setImageURI(Uri.parse(avatarUrl));
    }

    /**
     * Picks between the login prompt and the user block from the stored token alone, and fills the
     * block from preferences rather than from any reply directly.
     */
    private void refreshUserInfo(){
        String token = (String) PreferenceUtils.get(activity, "token","");
        if(TextUtils.isEmpty(token)){
            userInfoLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
        }else {
            userInfoLayout.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            // 0xffffffff is opaque white in ARGB.
            userNameText.setTextColor(0xffffffff);
            userNameText.setText((String) PreferenceUtils.get(activity, "userName",""));
            // The casts require the stored level and integral to be Integer values; 0 is the
            // default passed for a missing key.
            levelText.setText(""+((Integer)PreferenceUtils.get(activity, "level",0)).intValue());
            integralText.setText(""+((Integer)PreferenceUtils.get(activity, "integral",0)).intValue());
        }
    }

    @Override
    protected void initData() {
        // The token comes from LoginUtils here, while refreshUserInfo and onClick read the "token"
        // preference directly.
        String token = LoginUtils.getToken(activity);
        if(!TextUtils.isEmpty(token))
            requestUserInfo(token);
        // Both calls draw from preferences, which requestUserInfo updates only on a successful
        // reply.
        refreshUserInfo();
        loadAvatar();

    }

    @Override
    protected void initView() {
        // setListener, refreshUserInfo and loadAvatar use these fields directly, so every id
        // looked up here has to exist in fragment_mine.
        avatarImage = (SimpleDraweeView) rootView.findViewById(R.id.mine_avatar_image);
        loginText = (TextView) rootView.findViewById(R.id.mine_login_text);
        scoreImage = (ImageView) rootView.findViewById(R.id.mine_score_image);
        userInfoLayout = (LinearLayout) rootView.findViewById(R.id.mine_user_info_layout);
        userNameText = (TextView) rootView.findViewById(R.id.mine_user_name_text);
        levelText = (TextView) rootView.findViewById(R.id.mine_level_text);
        integralText = (TextView) rootView.findViewById(R.id.mine_integral_text);
        myPostText = (TextView) rootView.findViewById(R.id.mine_my_post_text);
        repliedPostText = (TextView) rootView.findViewById(R.id.mine_replied_post_text);
        myActivityText = (TextView) rootView.findViewById(R.id.mine_my_activity_text);
        myFaceBackText = (TextView) rootView.findViewById(R.id.mine_my_face_back_text);
        myMessageText = (TextView) rootView.findViewById(R.id.mine_my_message_text);
        accountText = (TextView) rootView.findViewById(R.id.mine_account_text);
        feedbackText = (TextView) rootView.findViewById(R.id.mine_feedback_text);
        settingsText = (TextView) rootView.findViewById(R.id.mine_settings_text);
    }

    @Override
    protected void setListener() {
        avatarImage.setOnClickListener(this);
        loginText.setOnClickListener(this);
        scoreImage.setOnClickListener(this);
        myPostText.setOnClickListener(this);
        repliedPostText.setOnClickListener(this);
        myActivityText.setOnClickListener(this);
        myFaceBackText.setOnClickListener(this);
        myMessageText.setOnClickListener(this);
        accountText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        // Settings clicks go to SettingClickListener instead of onClick, so they do not pass
        // through onClick's token check.
        settingsText.setOnClickListener(new SettingClickListener(this));
    }

    @Override
    public void onClick(View v) {

        // every entry needs a logged-in user; otherwise go to the login screen
        String token = (String) PreferenceUtils.get(activity, "token","");
        if(TextUtils.isEmpty(token)){
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // The login prompt has no case of its own: with a token present its click reaches default
        // and does nothing.
        switch (v.getId()){
            // The avatar and the account entry both open MyAccountActivity.
            case R.id.mine_avatar_image:
                startActivity(new Intent(activity, MyAccountActivity.class));
                break;
            case R.id.mine_score_image:
                startActivity(new Intent(activity, ScoreActivity.class));
                break;
            case R.id.mine_my_post_text:
                startActivity(new Intent(activity, MyPostActivity.class));
                break;
            case R.id.mine_replied_post_text:
                startActivity(new Intent(activity, RepliedPostActivity.class));
                break;
            case R.id.mine_my_activity_text:
                startActivity(new Intent(activity, MyActivity.class));
                break;
            case R.id.mine_my_face_back_text:
                startActivity(new Intent(activity, MyFaceBackListActivity.class));
                break;
            case R.id.mine_my_message_text:
                startActivity(new Intent(activity, MyMessageListActivity.class));
                break;
            case R.id.mine_account_text:
                startActivity(new Intent(activity, MyAccountActivity.class));
                break;
            case R.id.mine_feedback_text:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            default:
                break;
        }
    }
}
