/*
 * Runs the countdown on the phone-verification screen's resend link. Each tick shows the remaining
 * whole seconds in a highlighted span and keeps the link disabled. When the countdown finishes,
 * the link's text and white color come back and it is enabled again.
 */
package com.e1858.childassistant.ui.activity.login;

import android.os.CountDownTimer;

import com.e1858.childassistant.R;
import com.e1858.childassistant.util.HighlightTextBuilder;

class VerificationCodeTimer extends CountDownTimer {
    final VerificationPhoneActivity activity;

    public VerificationCodeTimer(VerificationPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resendText.setText("点击重新发送");
        activity.resendText.setTextColor(activity.getResources().getColor(R.color.white_default));
        activity.resendText.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The braces mark the span that HighlightTextBuilder colors, for example 45000 ms gives
        // "{45}" followed by the suffix; the cast narrows to int before dividing by 1000.
        CharSequence text = new StringBuilder()
                .append("{").append((int) millisUntilFinished / 1000).append("}秒后重新发送").toString();

        text = HighlightTextBuilder.from(text)
                .delimiters("{}")
                .highlightColor(0xFFFD472B)
                .textColor(0xFF5A5A5A)
                .build();

        activity.resendText.setText(text);
        // The link is disabled on every tick, so onClick cannot trigger sendVerifyCode until
        // onFinish re-enables it.
        activity.resendText.setEnabled(false);
    }
}
