/*
 * Opens the post detail screen for a tapped row of a NewPostListFragment and passes that post's id
 * as the "postId" extra. Header rows map to the fragment's top posts, and all later rows map to
 * the adapter's items.
 */
package com.e1858.childassistant.ui.bbs.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.e1858.childassistant.ui.activity.bbs.DetialPostActivity;

public class NewPostClickListener implements AdapterView.OnItemClickListener {
    final NewPostListFragment fragment;

    public NewPostClickListener(NewPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(fragment.activity, DetialPostActivity.class);
        // There is one header per top post, and headers come first. With 3 headers, position 2
        // reads topPosts item 2 and position 5 reads adapter item 2.
        if ((position + 1) <= fragment.listView.getHeaderViewsCount()) {
            intent.putExtra("postId", fragment.topPosts.get(position).getPostsId());
        } else {
            intent.putExtra("postId", fragment.adapter
                    .getItems().get(position - fragment.listView.getHeaderViewsCount()).getPostsId());
        }
        fragment.startActivity(intent);
    }
}
