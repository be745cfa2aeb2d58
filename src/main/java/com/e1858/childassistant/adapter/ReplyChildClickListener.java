/*
 * Forwards a tap on a comment's reply button to the adapter's callback with the comment's group
 * and child positions, both captured when the row was bound.
 */
package com.e1858.childassistant.adapter;

import android.view.View;

class ReplyChildClickListener implements View.OnClickListener
{
    final ReplyListAdapter adapter;
    final int groupPosition;
    final int childPosition;
    ReplyChildClickListener(ReplyListAdapter adapter, int groupPosition, int childPosition)
    {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v)
    {
        adapter.callback.onCommentClick(groupPosition, childPosition);
    }
}
