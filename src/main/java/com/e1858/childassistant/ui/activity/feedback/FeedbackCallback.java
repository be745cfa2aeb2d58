/*
 * Drives the progress dialog and result for a feedback submission. onStart shows a cancelable
 * "正在提交" dialog and stores it in the activity's mProgressDialog, and onFinish dismisses it if it
 * is still showing. onSuccess closes the activity only when the status is 0 and otherwise shows
 * the server's error; onFailure shows the exception message.
 */
package com.e1858.childassistant.ui.activity.feedback;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.squareup.okhttp.Request;

class FeedbackCallback extends JsonCallback<SimpleRespStatus> {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The isShowing check covers a dialog the user has already cancelled, since it is created
        // cancelable.
        if (activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        super.onFinish();
    }

    @Override
    public void onSuccess(SimpleRespStatus simpleRespStatus) {
        if (simpleRespStatus.getRespStatus() == 0) {
            Toast.makeText(activity, "您的反馈已经提交，感谢您对成长助手的支持", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, simpleRespStatus.getError(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart(Request request) {
        // The dialog is stored on the activity so that onFinish can dismiss the same instance.
        activity.mProgressDialog = ProgressDialog.show(activity, null, "正在提交", false, true);
        super.onStart(request);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
