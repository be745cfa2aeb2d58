/*
 * Stand-in for the obfuscated name com.a.a.a.a.b.c_2, which is universal-image-loader's
 * Md5FileNameGenerator (served as a jar): it is the real generator under the obfuscated name.
 */
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
