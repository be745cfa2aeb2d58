/*
 * Adapts the photo picker's ImageLoader interface to Universal Image Loader, showing each path
 * with memory and disk caching off and decoding in RGB_565.
 */
package com.e1858.childassistant.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.flyou.photopicker.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PickerImageLoader implements ImageLoader {
    @Override
    public void displayImage(ImageView iv, String path) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                
                                           .cacheOnDisk(false)
                                           .bitmapConfig(Bitmap.Config.RGB_565)
                                           .build();

        // The name is fully qualified because the imported ImageLoader is the picker interface;
        // the library's shared singleton does the loading.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, iv, options);

    }
}
