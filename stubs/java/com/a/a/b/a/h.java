/*
 * Stand-in for the obfuscated name com.a.a.b.a.h, which is universal-image-loader's
 * QueueProcessingType (served as a jar): each constant carries the real one.
 */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum h {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    h(QueueProcessingType type) {
        this.type = type;
    }
}
