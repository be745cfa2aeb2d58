/*
 * A span node for one output character. When applied, it replaces the two characters at its start
 * with that character and then occupies length 1.
 */
package com.e1858.childassistant.util;

import android.text.SpannableStringBuilder;

class CharNode extends SpanNode {
    private char character;

    CharNode(SpanNode parent, char character) {
        super(parent);
        this.character = character;
    }

    @Override
    int getLength() {
        return 1;
    }

    @Override
    void apply(SpannableStringBuilder stringBuilder) {
        final int start = getStart();
        // At start 4, positions 4 and 5 become one character, so the text shrinks by one.
        final int end = start + 2;
        stringBuilder.replace(start, end, String.valueOf(character));
    }
}
