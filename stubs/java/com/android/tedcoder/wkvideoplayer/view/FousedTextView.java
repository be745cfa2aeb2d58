/*
 * Stand-in for the wkvideoplayer library's FousedTextView (com.android.tedcoder.wkvideoplayer): a
 * one-line TextView that always reports itself focused, so a text too long for it keeps scrolling
 * as a marquee.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class FousedTextView extends TextView {

    public FousedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
