/*
 * Shows a home page of video groups fetched from the server: the first group fills two top tiles,
 * and each later group that has videos gets a DoubleVideoView row holding up to two of them.
 * initView looks up the views, setListener wires the clicks, and initData sets the title and
 * starts the first fetch; pull to refresh fetches again. A successful fetch stores the groups in
 * videoEntities, and every click handler reads that list by the group index a row was given, so
 * the stored list and the rows must come from the same response. Clicks open VideoDetailActivity
 * with a "videoId" extra or SingleTypeVideoListActivity with the group's name and id.
 */
package com.e1858.childassistant.ui.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETGetHomePageVideoList;
import com.e1858.childassistant.ui.activity.search.SearchActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.DoubleVideoView;
import com.e1858.childassistant.widget.VideoItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

public class VideoListActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, VideoItemListener {
    private RelativeLayout backLayout;
    private TextView titleText;
    private RelativeLayout searchLayout;
    /**
     * Holds the top tiles as child 0, followed by one row per shown group; each successful load
     * removes every child after the first before adding new rows.
     */
    LinearLayout videoContainer;
    private LinearLayout topVideoLayout1;
    private LinearLayout topVideoLayout2;
    SimpleDraweeView cover1Image;
    SimpleDraweeView cover2Image;
    TextView title1Text;
    TextView title2Text;
    /**
     * Looked up by the same id as videoContainer, so it is the same view; it starts INVISIBLE and
     * becomes visible on the first load that returns at least one group.
     */
    LinearLayout contentLayout;
    SwipeRefreshLayout refreshLayout;

    /**
     * Set only by a successful response with a non-empty list, so an error or an empty response
     * keeps the previous groups; it is null until then, and rows are created only after it is set
     * in the same callback.
     */
    List<GETGetHomePageVideoList.ListEntity> videoEntities;
    private TextView topLayout1Title;
    private TextView topLayout2Title;

    /**
     * This is called once, from initData. Rows are appended to videoContainer and never removed
     * here, so each further call would add another full set.
     */
    private void loadVideoList() {
        // POSTs to the home page video list endpoint under Constants.serverUrl; the callback
        // methods below handle the parsed GETGetHomePageVideoList.
        new HttpRequestBuilder()
                .url(Constants.serverUrl+"Video/GetHomePageVideoList")
                .post(new JsonCallback<GETGetHomePageVideoList>(){

                    @Override
                    public void onSuccess(GETGetHomePageVideoList getHomePageVideoList) {
                        // A respStatus of 0 is treated as success; any other value shows the
                        // response's error text in a toast and leaves the views untouched.
                        if(getHomePageVideoList.getRespStatus() == 0){
                            try{
                                // A null or empty list only shows a toast, so the rows and groups
                                // from an earlier load remain.
                                if(getHomePageVideoList.getList() != null && getHomePageVideoList.getList().size() > 0){
                                    videoEntities = getHomePageVideoList.getList();
                                    contentLayout.setVisibility(View.VISIBLE);
                                    // The top tiles read entries 0 and 1 of the first group;
                                    // with one video there the second tile is hidden.
                                    String imageUrl1 = getHomePageVideoList.getList().get(0).getVideoList().get(0).getCoverUrl();
                                    String title1 = getHomePageVideoList.getList().get(0).getVideoList().get(0).getTitle();
                                    cover1Image.setImageURI(Uri.parse(imageUrl1));
                                    title1Text.setText(title1);
                                    // Hiding the second tile for a one-video group also keeps its
                                    // click handler from reading index 1 of that group.
                                    boolean twoTopVideos = getHomePageVideoList.getList().get(0).getVideoList().size() > 1;
                                    topVideoLayout2.setVisibility(twoTopVideos ? View.VISIBLE : View.GONE);
                                    if (twoTopVideos) {
                                        String imageUrl2 = getHomePageVideoList.getList().get(0).getVideoList().get(1).getCoverUrl();
                                        String title2 = getHomePageVideoList.getList().get(0).getVideoList().get(1).getTitle();
                                        cover2Image.setImageURI(Uri.parse(imageUrl2));
                                        title2Text.setText(title2);
                                    }
                                    // The rows of an earlier load go; child 0, the top tiles, stays.
                                    videoContainer.removeViews(1, videoContainer.getChildCount() - 1);
                                    // The first group fills the top section; every further group gets its own row
                                    for(int i = 1;i<getHomePageVideoList.getList().size();i++) {
                                        // The loop index i is both the index into the list and the
                                        // position given to the row, so skipped empty groups leave
                                        // no gap in the mapping: for groups [A, B with no videos,
                                        // C], C's row gets position 2 and its clicks read
                                        // videoEntities.get(2).
                                        List<GETGetHomePageVideoList.ListEntity.VideoListEntity> videoLists = getHomePageVideoList.getList().get(i).getVideoList();
                                        // A group without videos gets no row.
                                        if (videoLists == null || videoLists.isEmpty()) continue;
                                        // Each row spans the container's width and takes the
                                        // height of its content.
                                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        DoubleVideoView doubleVideoView = new DoubleVideoView(VideoListActivity.this);
                                        videoContainer.addView(doubleVideoView,param);
                                        doubleVideoView.setVideoTypeName(getHomePageVideoList.getList().get(i).getTypeName());
                                        // The activity's VideoItemListener methods receive the
                                        // position set below and use it to index videoEntities.
                                        doubleVideoView.setVideoListener(VideoListActivity.this);
                                        // A one-video group shows only the first slot; a group of
                                        // two or more shows its first two videos and ignores the
                                        // rest.
                                        if(videoLists.size()==1){
                                            doubleVideoView.setVideoListPicture1Url(videoLists.get(0).getCoverUrl());
                                            doubleVideoView.setVideoTitle1(videoLists.get(0).getTitle());
                                            doubleVideoView.setPosition(i);
                                            doubleVideoView.setVideo1Visable(true);
                                            doubleVideoView.setVideo2Visable(false);
                                        }else {
                                            doubleVideoView.setVideo1Visable(true);
                                            doubleVideoView.setVideo2Visable(true);
                                            doubleVideoView.setVideoListPicture1Url(videoLists.get(0).getCoverUrl());
                                            doubleVideoView.setVideoListPicture2Url(videoLists.get(1).getCoverUrl());
                                            doubleVideoView.setVideoTitle1(videoLists.get(0).getTitle());
                                            doubleVideoView.setVideoTitle2(videoLists.get(1).getTitle());
                                        }

                                        doubleVideoView.setPosition(i);

                                    }
                                }else {
                                    Toast.makeText(VideoListActivity.this, "没有发现任何视频哦", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception ex){
                                // An exception thrown while filling the views, such as group 0
                                // having no videos so that get(0) fails, is only logged; by then
                                // videoEntities already points at the new list, while the tiles
                                // and rows may still show the old one.
                                LogUtils.debug(ex.getMessage());
                            }

                        }else {
                            Toast.makeText(VideoListActivity.this, getHomePageVideoList.getError(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // A failed request only shows the exception message; the views and
                        // videoEntities keep their state.
                        Toast.makeText(VideoListActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequestStart(Request request) {
                        super.onRequestStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // isRefreshing is false for the load from initData, since nothing here
                        // turns the indicator on, so only a pull-started load gets stopped.
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }



    @Override
    protected void initData() {
        titleText.setText("亲子视频");
        // The search entry is hidden here, although setListener still gives it a click handler.
        searchLayout.setVisibility(View.GONE);
        // The list is fetched here and again on each pull to refresh.
        loadVideoList();
    }

    @Override
    protected void initView() {
        // The layout is set before any findViewById, and every view field used by initData,
        // setListener and the callbacks is assigned in this method.
        setContentView(R.layout.activity_video_list);
        videoContainer = (LinearLayout) findViewById(R.id.video_list_container);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // The refresh indicator cycles through these four colors while a refresh runs.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        backLayout = (RelativeLayout)findViewById(R.id.head_layout);
        titleText = (TextView)findViewById(R.id.title_text);
        searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
        contentLayout = (LinearLayout)findViewById(R.id.video_list_container);
        // Kept hidden until a load returns groups, so the unfilled container is not shown while
        // the first request is pending.
        contentLayout.setVisibility(View.INVISIBLE);
        topVideoLayout1 = (LinearLayout)findViewById(R.id.top_video_layout);
        topVideoLayout2 = (LinearLayout)findViewById(R.id.top_video_layout2);

        cover1Image = (SimpleDraweeView)findViewById(R.id.cover1_image);
        topLayout1Title = (TextView)findViewById(R.id.top_title_1);
        title1Text = (TextView)findViewById(R.id.top_video_title_1);
        cover2Image = (SimpleDraweeView)findViewById(R.id.cover2_image);
        topLayout2Title = (TextView)findViewById(R.id.top_title_2);
        title2Text = (TextView)findViewById(R.id.top_video_title_2);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the four ids here are the views given this listener
        // in setListener.
        switch (view.getId()){
            case R.id.head_layout:
                VideoListActivity.this.finish();
                break;
            case R.id.search_layout:
                Intent intent = new Intent(VideoListActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.top_video_layout:
                // The null check covers taps before any successful load.
                if(videoEntities != null){
                    String videoId = videoEntities.get(0).getVideoList().get(0).getVideoId();
                    Intent firstVideoIntent = new Intent(VideoListActivity.this,VideoDetailActivity.class);
                    firstVideoIntent.putExtra("videoId",videoId);
                    startActivity(firstVideoIntent);
                }
                break;
            case R.id.top_video_layout2:
                if(videoEntities != null){
                    // Index 1 exists whenever this tile is visible, since the tile is GONE when
                    // group 0 has one video.
                    String secondVideoId = videoEntities.get(0).getVideoList().get(1).getVideoId();
                    Intent secondVideoIntent = new Intent(VideoListActivity.this,VideoDetailActivity.class);
                    secondVideoIntent.putExtra("videoId",secondVideoId);
                    startActivity(secondVideoIntent);
                }
                break;
        }
    }
    @Override
    protected void setListener() {
        // All four click targets share onClick, which tells them apart by id.
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        topVideoLayout1.setOnClickListener(this);
        topVideoLayout2.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the list; onFinish hides the refresh indicator.
        loadVideoList();
    }
    @Override
    public void onFirstVideoClick(int position) {
        // position is the group index given to the row, so this opens the first video of that
        // group.
        String videoId = videoEntities.get(position).getVideoList().get(0).getVideoId();
        Intent intent = new Intent(VideoListActivity.this,VideoDetailActivity.class);
        intent.putExtra("videoId",videoId);
        startActivity(intent);
    }

    @Override
    public void onSecondVideoClick(int position) {
        // The second slot is shown only for groups with at least two videos, so index 1 exists for
        // any row that offers it.
        String videoId = videoEntities.get(position).getVideoList().get(1).getVideoId();
        Intent intent = new Intent(VideoListActivity.this,VideoDetailActivity.class);
        intent.putExtra("videoId",videoId);
        startActivity(intent);
    }

    @Override
    public void onTypeClick(int position) {
        // The group's name and id are passed under the keys "video_type" and "typeId".
        String typeName = videoEntities.get(position).getTypeName();
        String typeId = videoEntities.get(position).getTypeId();
        Intent intent = new Intent(VideoListActivity.this,SingleTypeVideoListActivity.class);
        intent.putExtra("video_type",typeName);
        intent.putExtra("typeId",typeId);
        startActivity(intent);
    }
}
