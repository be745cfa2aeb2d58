/*
 * A span node that colours a run of existing text without changing it. It covers length characters
 * from the start its ancestors give it.
 */
package com.e1858.childassistant.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class ColorSpanNode extends SpanNode {
    private final int length;
    private int color;

    ColorSpanNode(SpanNode parent, int length, int color) {
        super(parent);
        this.length = length;
        this.color = color;
    }

    @Override
    int getLength() {
        return length;
    }

    @Override
    void apply(SpannableStringBuilder stringBuilder) {
        final int start = getStart();
        final int end = start + length;

        // The exclusive-exclusive flag keeps text inserted later at either edge from taking the
        // colour.
        stringBuilder.setSpan(
                new ForegroundColorSpan(color),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }
}
