/*
 * Base of a singly linked chain of text edits in which each node registers itself as its parent's
 * child. A node's start offset is the sum of all its ancestors' lengths after they apply, so the
 * offsets match the builder only if earlier nodes are applied first.
 */
package com.e1858.childassistant.util;

import android.text.SpannableStringBuilder;

abstract class SpanNode {
    private final SpanNode parent;
    SpanNode child;

    protected SpanNode(SpanNode parent) {
        this.parent = parent;
        if (parent != null) {
            // A second node built on the same parent replaces the earlier child link.
            parent.child = this;
        }
    }

    abstract int getLength();

    abstract void apply(SpannableStringBuilder stringBuilder);

    final int getStart() {
        return parent == null ? 0 : parent.getStart() + parent.getLength();
    }


}
