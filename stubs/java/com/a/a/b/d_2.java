/*
 * Stand-in for the obfuscated name com.a.a.b.d_2, which is universal-image-loader's
 * DisplayImageOptions (served as a jar). It carries the real options built by e_2.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {

    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
