/*
 * Stand-in for the flyou photo picker's GalleryHelper (com.flyou.photopicker): opens the picker
 * screen for several pictures. The answer comes to the caller's onActivityResult with request code
 * 1002 and result code 1000.
 */
package com.flyou.photopicker;

import android.app.Activity;
import android.content.Intent;

import com.flyou.photopicker.model.PhotoInfo;

import java.util.ArrayList;

public class GalleryHelper {

    public static void openGalleryMuti(Activity activity, int limit, ImageLoader imageLoader, ArrayList<PhotoInfo> selected) {
        // An Intent cannot carry the loader, so the picker screen picks it up from here.
        PhotoPickerActivity.imageLoader = imageLoader;
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_LIMIT, limit);
        if (selected != null) {
            intent.putParcelableArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, selected);
        }
        activity.startActivityForResult(intent, PhotoPickerActivity.REQUEST_CODE);
    }
}
