/*
 * Handles taps on rows of the activity list. It looks up the tapped row's activity id in the list
 * screen's adapter and opens the detail screen with that id, or shows a toast when the id is
 * empty.
 */
package com.e1858.childassistant.ui.activity.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.e1858.childassistant.util.LogUtils;

public class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityListActivity activity;

    public ActivityItemClickListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the adapter's current items, so this depends on the adapter that the
        // list screen set on its last non-empty first-page load.
        String activityId = activity.activityAdapter.getItems().get(position).getActivityId();

        if (TextUtils.isEmpty(activityId)) {

            Toast.makeText(activity, "活动状态异常", Toast.LENGTH_SHORT).show();

        } else {

            Intent toActivityDetailIntent = new Intent(activity, ActivityDetailActivity.class);
            toActivityDetailIntent.putExtra("activityId", activityId);
            LogUtils.debug(activityId);
            activity.startActivity(toActivityDetailIntent);
        }

    }
}
