/*
 * Opens the activity's reply sheet addressed to the post's creator, with an empty reply id, unlike
 * floor replies, which pass a floor's reply id.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.view.View;

public class HostReplyClickListener implements View.OnClickListener {

    final DetialPostActivity activity;

    public HostReplyClickListener(DetialPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showReplySheet("楼主", "", activity.postDetail.getPosts().getCreater());
    }
}
