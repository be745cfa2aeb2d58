package com.e1858.childassistant.ui.activity.bbs;

import com.e1858.childassistant.adapter.ReplyCallback;

class ReplyClickHandler implements ReplyCallback {
    final DetialPostActivity activity;

    ReplyClickHandler(DetialPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFloorClick(int position) {
        String ReplyName = activity.replyItems.get(position).getReplyPerson().getName();
        String ReplyId = activity.replyItems.get(position).getReplyId();
        String receiveId = activity.replyItems.get(position).getReplyerId();
        activity.showReplySheet(ReplyName, ReplyId, receiveId);
    }

    @Override
    public void onCommentClick(int childPosition, int groupPosition) {
        // Here childPosition selects the floor and groupPosition selects the comment inside that
        // floor's comment list.
        String ReplyName = activity.replyItems.get(childPosition).getCommentList().get(groupPosition).getReplyerName();
        // The reply id is always the floor's own, while the receiver is the commenter, so the
        // reply stays under that floor.
        String ReplyId = activity.replyItems.get(childPosition).getReplyId();
        String receiveId = activity.replyItems.get(childPosition).getCommentList().get(groupPosition).getReplyerId();

        activity.showReplySheet(ReplyName, ReplyId, receiveId);
    }
}
