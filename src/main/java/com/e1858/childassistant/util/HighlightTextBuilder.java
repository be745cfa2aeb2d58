package com.e1858.childassistant.util;

import android.text.SpannableStringBuilder;

/**
 * Colours the parts of a text that stand between a pair of delimiters and removes the
 * delimiters, e.g. from("{12}人").delimiters("{}").highlightColor(red).textColor(grey).build()
 * gives "12人" with 12 red and 人 grey. A backslash before a delimiter or a backslash keeps that
 * character as plain text. An opening delimiter without a closing one, and an empty pair, stay
 * plain text.
 * <p>
 * Colours: highlightColor is the delimited text's colour and textColor the rest's, which keeps
 * the view's own colour when not given. After keyword(...) the delimited text is the keyword:
 * textColor is then its colour and backgroundColor the rest's.
 */
public class HighlightTextBuilder {
    private static final char ESCAPE = '\\';

    private final CharSequence source;
    private char open;
    private char close;
    private boolean keyword;
    private Integer highlightColor;
    private Integer textColor;
    private Integer backgroundColor;

    private HighlightTextBuilder(CharSequence source) {
        this.source = source;
    }

    public static HighlightTextBuilder from(CharSequence text) {
        return new HighlightTextBuilder(text);
    }

    /**
     * pair holds the opening and the closing delimiter, e.g. "{}" or "[]".
     */
    public HighlightTextBuilder delimiters(String pair) {
        open = pair.charAt(0);
        close = pair.charAt(1);
        return this;
    }

    /**
     * Delimiters whose content is the keyword: textColor colours it, backgroundColor the rest.
     */
    public HighlightTextBuilder keyword(String pair) {
        keyword = true;
        return delimiters(pair);
    }

    public HighlightTextBuilder highlightColor(int color) {
        highlightColor = color;
        return this;
    }

    public HighlightTextBuilder textColor(int color) {
        textColor = color;
        return this;
    }

    public HighlightTextBuilder backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * Splits the text into nodes (plain runs, delimited texts, escapes), each starting where the
     * one before ends in the output, and applies them from the first to the last.
     */
    public CharSequence build() {
        final Integer insideColor = keyword ? textColor : highlightColor;
        final Integer outsideColor = keyword ? backgroundColor : textColor;
        final String text = source.toString();
        SpanNode root = null;
        SpanNode last = null;
        int plainStart = 0;
        int i = 0;
        while (i < text.length()) {
            final char c = text.charAt(i);
            final int end = c == open ? text.indexOf(close, i + 1) : -1;
            final boolean escape = c == ESCAPE && i + 1 < text.length() && isSpecial(text.charAt(i + 1));
            if (!escape && end <= i + 1) {
                i++;
                continue;
            }
            if (i > plainStart) {
                last = new ColorSpanNode(last, i - plainStart, outsideColor == null ? 0 : outsideColor);
                root = root == null ? last : root;
            }
            if (escape) {
                last = new CharNode(last, text.charAt(i + 1));
                i += 2;
            } else {
                last = new ColorTextNode(last, text.substring(i + 1, end), insideColor);
                i = end + 1;
            }
            root = root == null ? last : root;
            plainStart = i;
        }
        if (i > plainStart) {
            last = new ColorSpanNode(last, i - plainStart, outsideColor == null ? 0 : outsideColor);
            root = root == null ? last : root;
        }

        final SpannableStringBuilder builder = new SpannableStringBuilder(source);
        for (SpanNode node = root; node != null; node = node.child) {
            // An uncoloured plain run is there only to keep the later nodes' starts right.
            if (!(node instanceof ColorSpanNode) || outsideColor != null) {
                node.apply(builder);
            }
        }
        return builder;
    }

    private boolean isSpecial(char c) {
        return c == open || c == close || c == ESCAPE;
    }
}
