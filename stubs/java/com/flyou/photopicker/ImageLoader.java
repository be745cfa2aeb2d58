/*
 * Stand-in for the flyou photo picker's ImageLoader (com.flyou.photopicker): the app's way of
 * drawing a picture into an ImageView, which the picker screen uses for its rows.
 */
package com.flyou.photopicker;

import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(ImageView imageView, String path);
}
