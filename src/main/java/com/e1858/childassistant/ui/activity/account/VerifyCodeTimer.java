/*
 * Countdown for ChangePassword's send-code button: each tick shows the seconds left and keeps the
 * button disabled, and finishing restores the idle label. The int cast precedes division, e.g.
 * 59000 ms shows 59.
 */
package com.e1858.childassistant.ui.activity.account;

import android.os.CountDownTimer;

class VerifyCodeTimer extends CountDownTimer {
    final ChangePassword activity;

    public VerifyCodeTimer(ChangePassword activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeButton.setText("获取验证码");
        this.activity.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.sendCodeButton.setText("重新发送 " + (int) millisUntilFinished / 1000);
        this.activity.sendCodeButton.setEnabled(false);
    }
}
