/*
 * Stand-in for the wkvideoplayer library's MediaController (com.android.tedcoder.wkvideoplayer):
 * the control bar of SuperVideoPlayer, with a close button and a button that switches between the
 * small (SHRINK) and the full-screen (EXPAND) page type.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaController extends LinearLayout {

    public enum PageType {
        SHRINK, EXPAND
    }

    /** What the bar's buttons ask of the player. */
    interface ControlListener {
        void onClose();

        void onSwitchPageType();
    }

    private final TextView pageTypeButton;

    MediaController(Context context, final ControlListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        TextView closeButton = new TextView(context);
        closeButton.setText("关闭");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        addView(closeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        pageTypeButton = new TextView(context);
        pageTypeButton.setTextColor(Color.WHITE);
        pageTypeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwitchPageType();
            }
        });
        addView(pageTypeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPageType(PageType.SHRINK);
    }

    void setPageType(PageType pageType) {
        pageTypeButton.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }
}
