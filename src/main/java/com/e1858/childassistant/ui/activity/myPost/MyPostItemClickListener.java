/*
 * Opens DetialPostActivity for a tapped row of MyPostActivity and passes the post id, its state
 * and conceal flags, the from_my_post marker and the row position. It starts the screen for a
 * result, so that MyPostActivity.onActivityResult can apply any change to that row.
 */
package com.e1858.childassistant.ui.activity.myPost;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.e1858.childassistant.domain.http.GETPostPostsList;
import com.e1858.childassistant.ui.activity.bbs.DetialPostActivity;

class MyPostItemClickListener implements OnItemClickListener {
    private final MyPostActivity activity;

    MyPostItemClickListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GETPostPostsList.PostListEntity currentItem = activity.adapter.getItems().get(position);
        Intent intent = new Intent(this.activity, DetialPostActivity.class);
        intent.putExtra("postId", currentItem.getPostsId());
        intent.putExtra("status", currentItem.isState());
        intent.putExtra("conceal", currentItem.isConceal());
        intent.putExtra("from_my_post", true);
        // Sent so the detail screen can return it, letting onActivityResult find the row to update
        // or remove.
        intent.putExtra("position", position);
        // Request code 0 is the value MyPostActivity.onActivityResult checks before applying the
        // result.
        activity.startActivityForResult(intent, 0);
    }
}
