/*
 * Stand-in for the flyou photo picker's PhotoInfo (com.flyou.photopicker): one picture, by its
 * file path and the path of its thumbnail. It travels in Intents both as Parcelable and as
 * Serializable.
 */
package com.flyou.photopicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private String photoPath;
    private String thumbPath;

    public PhotoInfo() {
    }

    protected PhotoInfo(Parcel in) {
        photoPath = in.readString();
        thumbPath = in.readString();
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoPath);
        dest.writeString(thumbPath);
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
