package com.e1858.childassistant.ui.activity.myPost;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.e1858.childassistant.domain.http.GETReplyPostList;

/**
 * Long-pressing one of my replies asks whether to hide it (or show it again, when hidden) and then
 * sends the opposite conceal flag through RepliedPostActivity.setReplyConceal.
 */
public class RepliedPostLongClickListener implements AdapterView.OnItemLongClickListener {
    final RepliedPostActivity activity;

    public RepliedPostLongClickListener(RepliedPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final GETReplyPostList.ListEntity item = activity.adapter.getItems().get(position);
        final String action = item.isConceal() ? "显示" : "隐藏";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(action + "回复");
        builder.setMessage("您确定要" + action + "该回复吗？");
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.setReplyConceal(position, item.getReplyId(), !item.isConceal());
            }
        });
        builder.show();
        // Consumes the long press, so the item click does not also fire.
        return true;
    }
}
