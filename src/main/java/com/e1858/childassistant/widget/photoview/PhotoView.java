/*
 * Loads a picture from a URL into this view with universal-image-loader, and sets up the shared
 * loader with its default configuration the first time it is needed.
 */
package com.e1858.childassistant.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * ImageView for the gallery pagers; setImageUri loads a server picture through
 * universal-image-loader.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUri(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so it is set up only once, with the application
        // context rather than this view's context.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        imageLoader.displayImage(url, this);
    }
}
