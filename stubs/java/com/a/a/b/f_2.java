/*
 * Stand-in for the obfuscated name com.a.a.b.f_2, which is universal-image-loader's ImageLoader
 * (com.nostra13.universalimageloader.core.ImageLoader, served as a jar). It hands each call on to
 * the real loader: a() = getInstance(), a(config) = init, a(uri, view[, options]) = displayImage.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class f_2 {

    private static final f_2 INSTANCE = new f_2();

    private final ImageLoader loader = ImageLoader.getInstance();

    private f_2() {
    }

    public static f_2 a() {
        return INSTANCE;
    }

    public void a(ImageLoaderConfiguration configuration) {
        loader.init(configuration);
    }

    public void a(String uri, ImageView imageView) {
        loader.displayImage(uri, imageView);
    }

    public void a(String uri, ImageView imageView, d_2 options) {
        loader.displayImage(uri, imageView, options.options);
    }
}
