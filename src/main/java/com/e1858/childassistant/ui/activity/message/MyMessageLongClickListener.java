/*
 * On a long press of a message row, asks the user to confirm. If they confirm, the list activity
 * deletes the message at that row.
 */
package com.e1858.childassistant.ui.activity.message;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

public class MyMessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyMessageListActivity activity;

    public MyMessageLongClickListener(MyMessageListActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示消息");
        builder.setMessage("您确定删除该消息吗？");
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button leads to a delete; the other button just closes the
                // dialog.
                activity.deleteMessage(position);
            }
        });
        builder.show();
        // Returning true consumes the long press, so the item click listener does not also open
        // the message.
        return true;
    }
}
