/*
 * Opens the post a tapped reply belongs to, by starting the post detail screen from the owning
 * activity.
 */
package com.e1858.childassistant.ui.activity.myPost;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.e1858.childassistant.ui.activity.bbs.DetialPostActivity;

/**
 * Opens the post the tapped reply belongs to, passing its id as "postId".
 */
public class RepliedPostClickListener implements AdapterView.OnItemClickListener {
    final RepliedPostActivity activity;

    public RepliedPostClickListener(RepliedPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DetialPostActivity.class);
        // position indexes the adapter's items directly, so the list rows and adapter items must
        // stay in the same order. The reply's postsId travels under the key postId.
        intent.putExtra("postId", activity.adapter.getItems().get(position).getPostsId());
        activity.startActivity(intent);
    }
}
