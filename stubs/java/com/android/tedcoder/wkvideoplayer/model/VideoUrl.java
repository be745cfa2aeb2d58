/*
 * Stand-in for the wkvideoplayer library's VideoUrl model (com.android.tedcoder.wkvideoplayer):
 * one stream of a video, a format name (such as "720P") with its URL.
 */
package com.android.tedcoder.wkvideoplayer.model;

public class VideoUrl {

    private String formatName;
    private String formatUrl;

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
