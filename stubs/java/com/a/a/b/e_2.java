/*
 * Stand-in for the obfuscated name com.a.a.b.e_2, which is universal-image-loader's
 * DisplayImageOptions.Builder (served as a jar). It hands each call on to the real builder:
 * a(boolean) = cacheInMemory, b(boolean) = cacheOnDisk, a(Bitmap.Config) = bitmapConfig,
 * a() = build.
 */
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e_2 a(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public e_2 b(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public e_2 a(Bitmap.Config bitmapConfig) {
        builder.bitmapConfig(bitmapConfig);
        return this;
    }

    public d_2 a() {
        return new d_2(builder.build());
    }
}
