/*
 * Holds one comment row's three text views, so they are looked up only when the row is first
 * inflated.
 */
package com.e1858.childassistant.adapter;

import android.widget.TextView;

public class ReplyChildHolder {
    TextView contentText;
    TextView replyButton;
    TextView timeText;
    final ReplyListAdapter adapter;
    public ReplyChildHolder(ReplyListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
