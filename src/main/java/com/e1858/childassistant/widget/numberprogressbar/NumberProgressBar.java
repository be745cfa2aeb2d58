/*
 * Draws the progress as a centred percentage on top of the standard horizontal progress bar style.
 */
package com.e1858.childassistant.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal ProgressBar that draws the progress as a percentage in its centre.
 */
public class NumberProgressBar extends ProgressBar {
    private Paint textPaint;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF333333);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is widened to long before the multiply, and a max of 0 shows 0%. Example:
        // progress 37 of max 200 gives 3700 / 200, which truncates to 18%.
        int percent = getMax() > 0 ? (int) (getProgress() * 100L / getMax()) : 0;
        // ascent is negative and descent positive, so subtracting their mean from the middle
        // height puts the text's vertical centre at the view's centre.
        float y = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
    }
}
