/*
 * Receives taps in a reply thread: a comment's reply button, by group and child position, or a
 * floor's button, by group position.
 */
package com.e1858.childassistant.adapter;

public interface ReplyCallback
{
    public void onCommentClick(int groupPosition, int childPosition);
    public void onFloorClick(int groupPosition);
}
