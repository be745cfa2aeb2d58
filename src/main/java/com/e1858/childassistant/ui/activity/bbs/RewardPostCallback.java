/*
 * Handles the server's answer to a reward request sent by RewardPostClickListener, updating the
 * detail activity's reward controls through the listener's activity reference.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.widget.Toast;

import com.e1858.childassistant.R;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.squareup.okhttp.Request;

class RewardPostCallback  extends JsonCallback<SimpleRespStatus> {

    final RewardPostClickListener listener;

    RewardPostCallback(RewardPostClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(SimpleRespStatus simpleRespStatus) {
        // A status of 0 counts as success; any other value shows the server's error text instead.
        if (simpleRespStatus.getRespStatus() == 0) {
            // Disabling clicks on the layout stops a second reward from this screen.
            listener.activity.rewardLayout.setClickable(false);
            // The pre-increment bumps daShangNum before it is shown, so a count of 4 becomes 5 and
            // the label reads 已打赏(5).
            listener.activity.rewardText.setText("已打赏(" + ++listener.activity.daShangNum + ")");
            listener.activity.rewardIcon.setImageResource(R.mipmap.icon_dd);

        } else {
            Toast.makeText(listener.activity, simpleRespStatus.getError(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(listener.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
