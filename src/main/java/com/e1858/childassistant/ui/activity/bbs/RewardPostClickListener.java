/*
 * Sends a reward request for the activity's current post when the reward control is tapped, or
 * opens login when the user is not logged in. The post id and stored token are wrapped in a
 * request object, turned into JSON and posted as the single form field "json". RewardPostCallback
 * then updates the screen or reports the error.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.view.View;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.util.KeyboardUtils;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.domain.http.POSTRewardPost;
import com.e1858.childassistant.util.LoginUtils;
import com.e1858.childassistant.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardPostClickListener implements View.OnClickListener {
    final DetialPostActivity activity;

    public RewardPostClickListener(DetialPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The token is read before the login check, and an empty string is the fallback when none
        // is stored.
        String token = (String) PreferenceUtils.get(activity, "token", "");
        if (LoginUtils.isLoggedIn(activity)) {
            KeyboardUtils.hideKeyboard(activity, v);
            POSTRewardPost rewardPost = new POSTRewardPost(activity.postId, token);
            //转json
            String json = activity.toJson(rewardPost);
            //打赏
            Map<String, String> params = new HashMap<String, String>();
            params.put("json", json);
            new HttpRequestBuilder()
                    .url(Constants.serverUrl + "PostList/RewardPost")
                    .params(params)
                    .post(new RewardPostCallback(this));
        } else {
            LoginUtils.goToLogin(activity);
        }
    }
}
