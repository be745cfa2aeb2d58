/*
 * Counts down on the password-recovery screen and drives its send-code button: each tick shows the
 * whole seconds left and keeps the button disabled, and finishing restores the initial label and
 * re-enables it.
 */
package com.e1858.childassistant.ui.activity.login;

import android.os.CountDownTimer;

class GetBackPasswordTimer extends CountDownTimer {
    final GetBackPasswordActivity activity;

    public GetBackPasswordTimer(GetBackPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("获取验证码");
        activity.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cast applies before the division, so the long is narrowed to int and then divided;
        // for example, 59999 ms left shows 59.
        activity.sendCodeButton.setText("重新发送 " + (int) millisUntilFinished / 1000);
        activity.sendCodeButton.setEnabled(false);
    }
}
