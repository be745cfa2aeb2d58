/*
 * Opens the message detail screen when a list row is tapped. It copies that row's fields into
 * intent extras and starts the screen for a result, so the list activity hears back when the
 * screen closes.
 */
package com.e1858.childassistant.ui.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.e1858.childassistant.domain.http.GetMessageList;

public class MyMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageListActivity activity;

    public MyMessageItemClickListener(MyMessageListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item in the adapter is a ListEntity.
        GetMessageList.ListEntity entity = (GetMessageList.ListEntity)activity.adapter.getItem(position);
        Intent intent = new Intent(activity, SingleMessageActivity.class);
        intent.putExtra("messageId", entity.getId());
        intent.putExtra("state", entity.isState());
        intent.putExtra("content", entity.getContent());
        intent.putExtra("title", entity.getTitle());
        intent.putExtra("createDate", entity.getCreateDate());
        // The detail screen does not read position, but it returns this same intent as its result,
        // so the row index comes back to the list.
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 0);
    }
}
