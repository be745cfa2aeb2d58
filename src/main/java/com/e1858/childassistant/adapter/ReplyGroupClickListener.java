/*
 * Forwards a tap on a floor's button to the adapter's callback with the floor's group position
 * captured at bind time.
 */
package com.e1858.childassistant.adapter;

import android.view.View;

class ReplyGroupClickListener implements View.OnClickListener
{
    final ReplyListAdapter adapter;
    final int position;

    ReplyGroupClickListener(ReplyListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.callback.onFloorClick(position);
    }
}
