package com.e1858.childassistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * ClearEditText that draws a line along its bottom edge in the hint colour.
 */
public class ClearEditTextWithUnderLine extends ClearEditText {
    private Paint linePaint;

    public ClearEditTextWithUnderLine(Context context) {
        this(context, null);
    }
    public ClearEditTextWithUnderLine(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    public ClearEditTextWithUnderLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(getCurrentHintTextColor());
        // The canvas is scrolled with the text, so the line follows the scroll offsets.
        float y = getScrollY() + getHeight() - linePaint.getStrokeWidth() / 2;
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
