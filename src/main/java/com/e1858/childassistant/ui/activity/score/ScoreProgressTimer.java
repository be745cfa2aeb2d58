/*
 * Animates the score bar. Each tick adds 3 to the counter and sets the bar to the smaller of the
 * counter and the target. onFinish then sets the bar to the target, so the bar always ends at the
 * target. For example, with a target of 1000, about 250 ticks reach about 750, and the finish
 * jumps the bar to 1000.
 */
package com.e1858.childassistant.ui.activity.score;

import android.os.CountDownTimer;

import com.e1858.childassistant.util.LogUtils;

class ScoreProgressTimer extends CountDownTimer {
    private int progress;
    private int target;
    final ScoreActivity activity;

    public ScoreProgressTimer(ScoreActivity activity, long millisInFuture, long countDownInterval, int progress, int target) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.progress = progress;
        this.target = target;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        progress += 3;
        LogUtils.debug(progress + "");
        if (progress < target) {
            activity.progressBar.setProgress(progress);
        } else {
            activity.progressBar.setProgress(target);
        }

    }

    @Override
    public void onFinish() {
        activity.progressBar.setProgress(target);
    }
}
