/*
 * Forwards a tap on a row's action button to the owning adapter's listener, passing the row
 * position captured when that row was bound.
 */
package com.e1858.childassistant.adapter;

import android.view.View;

class ActivityButtonClickListener implements View.OnClickListener
{
    final ActivityListAdapter adapter;
    final int position;

    ActivityButtonClickListener(ActivityListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.listener.onItemButtonClick(v, position);
    }
}
