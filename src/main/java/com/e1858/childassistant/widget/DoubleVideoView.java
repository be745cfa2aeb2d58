/*
 * Builds a card with a type label, a detail button and two video slots, each slot holding a
 * picture, a time and a title. All of these are inflated from one layout into this linear layout.
 * Callers fill the card through the setters, show or hide each slot, and set a position. Taps on
 * either slot or on the detail button are routed by view id to the video listener, together with
 * that position, so the listener learns which card was tapped.
 */
package com.e1858.childassistant.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DoubleVideoView extends LinearLayout implements View.OnClickListener{
    private View rootView;
    /**
     * This index is handed back with every click. It stays 0 until setPosition is called, so a
     * caller reusing a card must set it each time the card is bound.
     */
    private int position;
    private TextView typeName;
    private TextView detailButton;
    private SimpleDraweeView picture1;
    private TextView time1;
    private TextView title1;
    private LinearLayout container1;
    private SimpleDraweeView picture2;
    private TextView time2;
    private TextView title2;
    private LinearLayout container2;

    public DoubleVideoView(Context context) {
        this(context, null);
    }
    public DoubleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DoubleVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context){
        // Passing this with attachToRoot true adds the layout's contents under this view and
        // returns this view. The lookups below therefore search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.double_doube_video_card, this,true);
        typeName = (TextView) rootView.findViewById(R.id.btn_video_type);
        detailButton = (TextView) rootView.findViewById(R.id.btn_video_detail);
        picture1 = (SimpleDraweeView) rootView.findViewById(R.id.iv_list_video_picture1);
        time1 = (TextView) rootView.findViewById(R.id.tv_list_video_time1);
        title1 = (TextView) rootView.findViewById(R.id.tv_list_video_title1);
        picture2 = (SimpleDraweeView) rootView.findViewById(R.id.iv_list_video_picture2);
        time2 = (TextView) rootView.findViewById(R.id.tv_list_video_time2);
        title2 = (TextView) rootView.findViewById(R.id.tv_list_video_title2);
        container1 = (LinearLayout) rootView.findViewById(R.id.ll_video1);
        container2 = (LinearLayout) rootView.findViewById(R.id.ll_video2);

        container1.setOnClickListener(this);
        container2.setOnClickListener(this);
        // All three clickable areas share onClick, which tells them apart by view id.
        detailButton.setOnClickListener(this);
    }
    public void setListVideoTime1(String time1) {
        this.time1.setText(time1);
    }
    public void setListVideoTime2(String time2) {
        this.time2.setText(time2);
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setVideo1Visable(boolean visability) {
        if (visability){
            container1.setVisibility(VISIBLE);
        } else {
            // GONE is used rather than INVISIBLE, so a hidden slot takes no space in the card.
            container1.setVisibility(GONE);
        }
    }
    public void setVideo2Visable(boolean visability) {
        if (visability){
            container2.setVisibility(VISIBLE);
        } else {
            container2.setVisibility(GONE);
        }
    }
    public void setVideoListPicture1Url(String url) {
        // The drawee view loads and shows the image for the parsed URI itself, so the caller
        // passes only the address string.
        picture1.setImageURI(Uri.parse(url));
    }
    public void setVideoListPicture2Url(String url) {
        picture2.setImageURI(Uri.parse(url));
    }
    public void setVideoTitle1(String title1) {
        this.title1.setText(title1);
    }
    public void setVideoTitle2(String title2) {
        this.title2.setText(title2);
    }
    public void setVideoTypeName(String typeName) {
        this.typeName.setText(typeName);
    }

    private VideoItemListener listener;
    public void setVideoListener(VideoItemListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_video_detail:
                // The listener is called without a null check, so setVideoListener must run before
                // the card can be tapped.
                listener.onTypeClick(position);
                break;
            case R.id.ll_video1:
                listener.onFirstVideoClick(position);
                break;
            case R.id.ll_video2:
                listener.onSecondVideoClick(position);
                break;
            default:
                break;
        }
    }
}
