package com.e1858.childassistant.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.flyou.photopicker.ImageLoader;

/**
 * Image loader for the photo picker. RGB_565 stores 2 bytes per pixel, half of ARGB_8888, with no
 * alpha.
 */
public class PickerImageLoader implements ImageLoader {
    @Override
    public void displayImage(ImageView iv, String path) {
        d_2 options = new e_2().a(false)
                
                                           .b(false)
                                           .a(Bitmap.Config.RGB_565)
                                           .a();

        f_2.a().a(path, iv, options);

    }
}
