/*
 * Stand-in for the obfuscated name com.a.a.b.h, which is universal-image-loader's
 * ImageLoaderConfiguration.Builder (served as a jar). It hands each call on to the real builder:
 * a(int) = threadPriority, a() = denyCacheImageMultipleSizesInMemory, a(c_2) =
 * diskCacheFileNameGenerator, b(int) = diskCacheSize, a(com.a.a.b.a.h) = tasksProcessingOrder,
 * b() = writeDebugLogs, c() = build.
 */
package com.a.a.b;

import android.content.Context;

import com.a.a.a.a.b.c_2;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

    private final ImageLoaderConfiguration.Builder builder;

    public h(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public h a(int threadPriority) {
        builder.threadPriority(threadPriority);
        return this;
    }

    public h a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public h a(c_2 fileNameGenerator) {
        builder.diskCacheFileNameGenerator(fileNameGenerator);
        return this;
    }

    public h b(int diskCacheSize) {
        builder.diskCacheSize(diskCacheSize);
        return this;
    }

    public h a(com.a.a.b.a.h tasksProcessingType) {
        builder.tasksProcessingOrder(tasksProcessingType.type);
        return this;
    }

    public h b() {
        builder.writeDebugLogs();
        return this;
    }

    public ImageLoaderConfiguration c() {
        return builder.build();
    }
}
