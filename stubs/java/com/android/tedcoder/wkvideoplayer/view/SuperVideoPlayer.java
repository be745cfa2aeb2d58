/*
 * Stand-in for the wkvideoplayer library's SuperVideoPlayer (com.android.tedcoder.wkvideoplayer).
 * It decodes and renders no video: it keeps the play list and the current episode, shows the
 * current episode's name, tracks whether it is playing or paused, and has a MediaController bar
 * whose close button calls onCloseVideo and whose full-screen button calls onSwitchPageType. With
 * auto hide on, the bar hides 3 s after it was shown and a tap on the player shows it again.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;

public class SuperVideoPlayer extends FrameLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private static final long AUTO_HIDE_MILLIS = 3000;

    private final TextView nameView;
    private final MediaController controller;
    private VideoPlayCallbackImpl videoPlayCallback;
    private ArrayList<Video> videoList;
    private int videoIndex;
    private boolean playing;
    private boolean autoHideController;

    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(View.GONE);
        }
    };

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controller = new MediaController(context, new MediaController.ControlListener() {
            @Override
            public void onClose() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onCloseVideo();
                }
            }

            @Override
            public void onSwitchPageType() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onSwitchPageType();
                }
            }
        });
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showController();
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    public void setAutoHideController(boolean autoHide) {
        autoHideController = autoHide;
        showController();
    }

    /** Loads the play list and starts the episode at index; the two last values are start positions. */
    public void loadMultipleVideo(ArrayList<Video> videoList, int index, int seekTime, int seekTimeAfter) {
        Video video = videoList.get(index);
        this.videoList = videoList;
        this.videoIndex = index;
        nameView.setText(video.getVideoName());
        playing = true;
        showController();
    }

    public void pausePlay(boolean isShowController) {
        playing = false;
        if (isShowController) {
            showController();
        }
    }

    public void goOnPlay() {
        if (videoList != null) {
            playing = true;
        }
    }

    public void close() {
        playing = false;
        removeCallbacks(hideController);
    }

    public void setPageType(MediaController.PageType pageType) {
        controller.setPageType(pageType);
    }

    private void showController() {
        controller.setVisibility(View.VISIBLE);
        removeCallbacks(hideController);
        if (autoHideController) {
            postDelayed(hideController, AUTO_HIDE_MILLIS);
        }
    }
}
