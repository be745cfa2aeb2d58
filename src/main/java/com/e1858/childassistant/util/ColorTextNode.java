/*
 * A span node that replaces a stretch of the builder with its own text and colours that text.
 */
package com.e1858.childassistant.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class ColorTextNode extends SpanNode {
    private final String text;
    private int color;

    ColorTextNode(SpanNode parent, String text, int color) {
        super(parent);
        this.text = text;
        this.color = color;
    }

    @Override
    int getLength() {
        return text.length();
    }

    @Override
    void apply(SpannableStringBuilder stringBuilder) {
        final int start = getStart();
        // The replaced range is two characters longer than the text. For "abc" at start 0,
        // positions 0 to 5 become "abc" and the colour span covers 0 to 3, which matches
        // getLength.
        final int newStart = start + 2;
        final int end = newStart + text.length();

        stringBuilder.replace(start, end, text);
        stringBuilder.setSpan(
                new ForegroundColorSpan(color),
                start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }
}
