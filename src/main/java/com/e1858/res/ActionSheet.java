package com.e1858.res;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

/**
 * Sheet of choices built on a platform AlertDialog: the title, one row per item and a cancel
 * button. Tapping an item dismisses the sheet and then calls the listener with this sheet and the
 * item's index. The message and destructive title are accepted but not shown (the callers pass
 * null for both).
 */
public class ActionSheet {
    private final Dialog dialog;

    public ActionSheet(String title, String message, String cancel, String destructive, String[] items,
                       Context context, ActionSheetStyle style, final ActionSheetListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        listener.onSheetItemClick(ActionSheet.this, which);
                    }
                })
                .setNegativeButton(cancel, null)
                .create();
        if (style == ActionSheetStyle.ActionSheet && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
