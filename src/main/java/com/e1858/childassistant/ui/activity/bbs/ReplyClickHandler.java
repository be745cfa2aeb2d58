/*
 * Turns taps on reply floors, and on comments under a floor, into a call to the activity's reply
 * sheet with a display name, the floor's reply id and the receiving user's id. Both paths pass the
 * floor's reply id, so a reply to a comment stays attached to its floor; only the name and
 * receiver come from the comment.
 */
package com.e1858.childassistant.ui.activity.bbs;

import com.e1858.childassistant.adapter.ReplyCallback;

class ReplyClickHandler implements ReplyCallback {
    final DetialPostActivity activity;

    ReplyClickHandler(DetialPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFloorClick(int position) {
        // position indexes activity.replyItems directly, so it must be a valid index into that
        // list at click time.
        String replyName = activity.replyItems.get(position).getReplyPerson().getName();
        String replyId = activity.replyItems.get(position).getReplyId();
        String receiveId = activity.replyItems.get(position).getReplyerId();
        activity.showReplySheet(replyName, replyId, receiveId);
    }

    @Override
    public void onCommentClick(int groupPosition, int childPosition) {
        // groupPosition selects the floor and childPosition selects the comment inside that
        // floor's comment list.
        String replyName = activity.replyItems.get(groupPosition).getCommentList().get(childPosition).getReplyerName();
        String replyId = activity.replyItems.get(groupPosition).getReplyId();
        String receiveId = activity.replyItems.get(groupPosition).getCommentList().get(childPosition).getReplyerId();

        activity.showReplySheet(replyName, replyId, receiveId);
    }
}
