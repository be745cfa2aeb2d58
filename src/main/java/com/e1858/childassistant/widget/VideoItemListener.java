package com.e1858.childassistant.widget;

/**
 * Clicks on a DoubleVideoView card; position is the card's group position.
 */
public interface VideoItemListener {
    void onFirstVideoClick(int position);

    void onSecondVideoClick(int position);

    void onTypeClick(int position);
}
