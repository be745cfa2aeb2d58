/*
 * getSize reserves width and line height for the drawable, and draw paints it at the matching
 * vertical position. Both derive that position from the paint's font metrics, centred between
 * ascent and descent, so the two must stay in step.
 */
package com.e1858.childassistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that draws its drawable centred on the text line instead of on the baseline.
 */
public class ImageTagSpan extends ImageSpan {

    public ImageTagSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Widens the line only when the image is taller than the text.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int center = (textFm.ascent + textFm.descent) / 2;
            fm.ascent = Math.min(textFm.ascent, center - rect.height() / 2);
            // Using height - height/2 keeps odd heights whole: for height 25 the image spans
            // center-12 to center+13.
            fm.descent = Math.max(textFm.descent, center + rect.height() - rect.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y=100, ascent -30, descent 8 and height 40 give a center offset of
        // -11, so the top is at 69 and the image spans 69 to 109.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
