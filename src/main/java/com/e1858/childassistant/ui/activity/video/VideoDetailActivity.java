/*
 * Shows one video series: it fetches the series from the server by the id passed in the intent,
 * fills the episode, doctor and remark sections, builds the playlist for the embedded player, and
 * builds a row of numbered episode tags. initData starts the load, and the success callback runs
 * showEpisode, bindDoctorInfo and buildPlaylist in that order, all reading the shared videoEntity.
 * The tag and play-button handlers depend on the tagLabels and videoList that buildPlaylist
 * creates. Four collapsible sections each pair a boolean flag with an arrow icon. The player
 * callback and the back key share handleBack to switch the requested orientation, and
 * onConfigurationChanged resizes the player and toggles fullscreen. A DLNA service is started in
 * initView and stopped in onDestroy.
 */
package com.e1858.childassistant.ui.activity.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.dlna.engine.DLNAContainer;
import com.android.tedcoder.wkvideoplayer.dlna.service.DLNAService;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.FousedTextView;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.NetworkUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.ScreenUtils;
import com.e1858.childassistant.domain.http.GETPostVideoDetial;
import com.e1858.childassistant.domain.http.POSTAddVideoViewNum;
import com.e1858.childassistant.domain.http.POSTPostVideoDetail;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.flowlayout.TagFlowLayout;
import com.e1858.childassistant.widget.htmltextview.HtmlImageGetter;
import com.e1858.childassistant.widget.htmltextview.HtmlTextView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频详情页面
 */
public class VideoDetailActivity extends BaseInitActivity implements View.OnClickListener {

    LayoutInflater inflater;

    //标签的控制元素 - 流布局
    TagFlowLayout tagLayout;
    //标签列表
    List<String> tagLabels;

    //自定义播放器
    SuperVideoPlayer videoPlayer;
    //播放列表
    ArrayList<Video> videoList;

    // 视频覆盖层
    private View playButton;
    /**
     * Covers the player until playback starts. It is hidden together with playButton whenever a
     * video is loaded, and tapping it closes the page.
     */
    private LinearLayout playerOverlay;

    // 标签项布局中的标题控件
    private FousedTextView itemTitleView;

    // 本集标题
    private FousedTextView itemTitleText;

    // 播放总数，视频类型， 更新时间，介绍文字，选集总数：
    private TextView playTotalText;
    private TextView videoTypeText;
    private TextView uploadDateText;
    private TextView introText;
    private TextView episodeCountText;

    //医生简介
    private TextView doctorNameText;
    private TextView doctorPositionText;
    private TextView hospitalNameText;
    private TextView departmentNameText;
    private TextView beGoodAtText;

    private LinearLayout doctorInfoLayout;

    /**
     * Each flag records whether its section is expanded, and all four start collapsed. onClick
     * applies the matching state, swaps the icon between packup (expanded) and unfold (collapsed),
     * then flips the flag.
     */
    private boolean introExpanded = false;
    private boolean tagsExpanded = false;
    private boolean doctorExpanded = false;
    private boolean detailExpanded = false;
    private ImageView tagsToggleIcon;
    private ImageView introToggleIcon;
    private ImageView doctorToggleIcon;
    private ImageView detailToggleIcon;

    private LinearLayout introToggleLayout;
    private LinearLayout tagsToggleLayout;
    private LinearLayout doctorToggleLayout;
    private LinearLayout detailToggleLayout;
    private LinearLayout detailLayout;

    // 用于支持备注和医生简介的富文本显示
    private HtmlTextView remarkView;
    /**
     * Each HTML view is filled only when its source text is non-empty; otherwise it keeps whatever
     * the layout gave it.
     */
    private HtmlTextView doctorDescriptionView;

    // 记录当前点中的标签，默认是第一个
    int selectedTagIndex = 0;
    int episodeIndex = 0;

    /**
     * The labels the tag row currently shows. When collapsed this is a subList view of tagLabels
     * holding at most four or five entries, and when expanded it is tagLabels itself.
     */
    private List<String> visibleTagLabels;
    private String videoId;

    /**
     * Set only from a successful response with at least one episode. showEpisode, buildPlaylist
     * and bindDoctorInfo all dereference it, so none of them may run before that.
     */
    GETPostVideoDetial.VideoEntity videoEntity;

    private VideoTagAdapter tagAdapter;

    /**
     * Captured in initData; its widthPixels decides whether four or five episode tags show while
     * the tag row is collapsed.
     */
    private DisplayMetrics displayMetrics;

    /**
     * 请求视频详情列表
     */
    private void loadVideoDetail() {
        String token = (String) PreferenceUtils.get(VideoDetailActivity.this, "token", "");
        // The request body is a single form field named json that carries the serialized token and
        // video id.
        String jsonObj = toJson(new POSTPostVideoDetail(token, videoId));
        Map<String, String> map = new HashMap<>();
        map.put("json", jsonObj);
        new HttpRequestBuilder().url(Constants.serverUrl + "Video/PostVideoDetail")
                .params(map).post(new JsonCallback<GETPostVideoDetial>() {
            @Override
            public void onSuccess(GETPostVideoDetial response) {
                // Status 0 means success; any other status shows the server's error text in a
                // toast and leaves the views untouched.
                if (response.getRespStatus() == 0) {
                    // A series with no episodes stops here without storing the entity. tagLabels
                    // then stays null, so the play button later reports that no video was found.
                    if (response.getVideo().getVideoDetailList().size() == 0) {
                        return;
                    }
                    VideoDetailActivity.this.videoEntity = response.getVideo();
                    // Episode 0 fills the header first; the two steps after it read the same
                    // stored entity.
                    showEpisode(0);
                    bindDoctorInfo();

                    buildPlaylist();
                } else {
                    Toast.makeText(VideoDetailActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(VideoDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示对应集的信息
     */
    void showEpisode(int index) {
        // index must lie within the episode list, or get throws IndexOutOfBoundsException. Only
        // the per-episode fields depend on index; the episode count and video type come from the
        // series. With 12 episodes the count reads 12集全.
        GETPostVideoDetial.VideoEntity.VideoDetailListEntity detail = videoEntity.getVideoDetailList().get(index);
        episodeCountText.setText(videoEntity.getVideoDetailList().size() + "集全");
        itemTitleText.setText(detail.getTitle());
        playTotalText.setText("播放：" + detail.getPlayTotal() + "次");
        videoTypeText.setText("视频类型：" + videoEntity.getVideoType());
        uploadDateText.setText("更新时间：" + detail.getUploadDate());
        introText.setText("本集介绍：" + detail.getDescription());
    }

    /**
     * 为空显示暂无的简单工具
     */
    private void setTextOrDefault(TextView textView, String text) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing field and a blank
        // one both show 暂无.
        if (TextUtils.isEmpty(text)) {
            textView.setText("暂无");
        } else {
            textView.setText(text);
        }
    }

    /**
     * 增加点击次数
     */
    void addViewCount(String videoId) {
        // Reports one view of the given video. Both callbacks are empty, so success and failure
        // are ignored and nothing on screen changes.
        String jsonObj = toJson(new POSTAddVideoViewNum(videoId));
        Map<String, String> map = new HashMap<>();
        map.put("json", jsonObj);
        new HttpRequestBuilder().url(Constants.serverUrl + "Video/AddVideoViewNum")
                .params(map).post(new JsonCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void initData() {
        // The id comes from the launching intent's videoId extra and is sent unchanged in the
        // detail request.
        videoId = getIntent().getStringExtra("videoId");
        displayMetrics = ScreenUtils.getDisplayMetrics(VideoDetailActivity.this);
        // The request is asynchronous, so the views are filled only when its callback returns.
        loadVideoDetail();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.video_detail_activity);
        // The page opens in portrait, the orientation from which handleBack closes it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inflater = LayoutInflater.from(this);

        videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        playButton = findViewById(R.id.play_icon1);
        playerOverlay = (LinearLayout) findViewById(R.id.player_overlay);
        playerOverlay.setOnClickListener(this);
        playButton.setOnClickListener(this);

        View v = LayoutInflater.from(this).inflate(R.layout.video_tag_item, null);
        itemTitleView = (FousedTextView) v.findViewById(R.id.video_title);

        // Clears the DLNA container and starts the service before the remaining views are looked
        // up; onDestroy stops it again.
        startDlnaService();

        itemTitleText = (FousedTextView) findViewById(R.id.video_item_title2);
        playTotalText = (TextView) findViewById(R.id.video_play_total);
        videoTypeText = (TextView) findViewById(R.id.video_type);
        uploadDateText = (TextView) findViewById(R.id.upload_date);
        episodeCountText = (TextView) findViewById(R.id.video_episode_count);
        introText = (TextView) findViewById(R.id.video_intro_text);

        doctorNameText = (TextView) findViewById(R.id.doctor_name);
        doctorPositionText = (TextView) findViewById(R.id.doctor_position);
        hospitalNameText = (TextView) findViewById(R.id.hospital_name);
        departmentNameText = (TextView) findViewById(R.id.department_name);
        beGoodAtText = (TextView) findViewById(R.id.be_good_at);
        doctorDescriptionView = (HtmlTextView) findViewById(R.id.doctor_description);
        remarkView = (HtmlTextView) findViewById(R.id.video_remark);

        doctorInfoLayout = (LinearLayout) findViewById(R.id.doctor_info_layout);

        introToggleLayout = (LinearLayout) findViewById(R.id.video_intro_toggle);
        tagsToggleLayout = (LinearLayout) findViewById(R.id.tags_toggle);
        doctorToggleLayout = (LinearLayout) findViewById(R.id.doctor_info_toggle);
        detailToggleLayout = (LinearLayout) findViewById(R.id.video_detail_toggle);
        detailLayout = (LinearLayout) findViewById(R.id.detail_layout);

        detailToggleIcon = (ImageView) findViewById(R.id.detail_toggle_icon);
        doctorToggleIcon = (ImageView) findViewById(R.id.doctor_info_toggle_icon);
        introToggleIcon = (ImageView) findViewById(R.id.video_intro_toggle_icon);
        tagsToggleIcon = (ImageView) findViewById(R.id.tags_toggle_icon);

        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_overlay:
                finish();
                break;
            case R.id.play_icon1:
                // tagLabels exists only after buildPlaylist has run on a non-empty response. This
                // guard is therefore how a failed or empty load shows up as a toast instead of an
                // empty player.
                if (tagLabels != null && tagLabels.size() != 0) {
                    playerOverlay.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.setAutoHideController(true);
                    try {
                        // Loads the full playlist with the same arguments buildPlaylist passes, so
                        // playback starts from the first episode.
                        videoPlayer.loadMultipleVideo(videoList, 0, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, "没有发现任何视频", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.video_intro_toggle:
                // 介绍文字的展开和收起
                if (!introExpanded) {
                    // Integer.MAX_VALUE lifts the line limit; collapsing restores the two-line
                    // limit.
                    introText.setMaxLines(Integer.MAX_VALUE);
                    introToggleIcon.setImageResource(R.drawable.packup);
                } else {
                    introText.setMaxLines(2);
                    introToggleIcon.setImageResource(R.drawable.unfold);
                }
                introExpanded = !introExpanded;
                break;
            case R.id.tags_toggle:
                // 标签流布局的展开
                if (tagLabels == null) {
                    return;
                }
                if (!tagsExpanded) {
                    visibleTagLabels = tagLabels;
                    tagsToggleIcon.setImageResource(R.drawable.packup);
                } else {
                    // Uses the same limits as buildPlaylist: under 600 px wide at most four
                    // labels, otherwise at most five. With 7 episodes on a 480 px screen this
                    // keeps 1 to 4; with 3 episodes all three stay.
                    if (displayMetrics.widthPixels < 600) {
                        if (tagLabels.size() < 4) {
                            visibleTagLabels = tagLabels.subList(0, tagLabels.size());
                        } else {
                            visibleTagLabels = tagLabels.subList(0, 4);
                        }
                    } else {
                        if (tagLabels.size() < 5) {
                            visibleTagLabels = tagLabels.subList(0, tagLabels.size());
                        } else {
                            visibleTagLabels = tagLabels.subList(0, 5);
                        }
                    }
                    tagsToggleIcon.setImageResource(R.drawable.unfold);
                }
                // A new adapter replaces the old one on every toggle, so the selection and the
                // click listener have to be set again; selectedTagIndex is the selection
                // reapplied.
                tagAdapter = new VideoTagAdapter(VideoDetailActivity.this, visibleTagLabels);
                tagLayout.setAdapter(tagAdapter);
                tagAdapter.setSelectedList(new int[]{selectedTagIndex});
                tagLayout.setOnTagClickListener(new TagClickListener(this));
                tagsExpanded = !tagsExpanded;

                break;
            case R.id.doctor_info_toggle:
                if (!doctorExpanded) {
                    doctorInfoLayout.setVisibility(View.VISIBLE);
                    doctorToggleIcon.setImageResource(R.drawable.packup);
                } else {
                    doctorInfoLayout.setVisibility(View.GONE);
                    doctorToggleIcon.setImageResource(R.drawable.unfold);
                }
                doctorExpanded = !doctorExpanded;
                break;
            case R.id.video_detail_toggle:
                if (!detailExpanded) {
                    detailLayout.setVisibility(View.VISIBLE);
                    detailToggleIcon.setImageResource(R.drawable.packup);
                } else {
                    detailLayout.setVisibility(View.GONE);
                    detailToggleIcon.setImageResource(R.drawable.unfold);
                }
                detailExpanded = !detailExpanded;
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            // Landscape hides the status bar through FLAG_FULLSCREEN and stretches the player to
            // the full screen width and height in pixels.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;
            } else if (this.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clearing FLAG_FULLSCREEN through the window attributes brings the status bar
                // back, and FLAG_LAYOUT_NO_LIMITS is cleared as well.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                // In portrait the player takes the full width and a fixed 200 dp height; at a
                // density of 3 that height is 600 px.
                float height = DensityUtil.dip2px(this, 200.f);
                videoPlayer.getLayoutParams().height = (int) height;
                videoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    /**
     * 开启一个 DLNA 的服务
     */
    private void startDlnaService() {
        try {
            // Any exception while resetting the container or starting the service is printed and
            // ignored, so the page still opens.
            DLNAContainer.getInstance().clear();
            Intent intent = new Intent(getApplicationContext(), DLNAService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止 DLNA 的服务
     */
    private void stopDlnaService() {
        Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        stopService(intent);
    }

    @Override
    protected void onDestroy() {
        // Closes the player, puts the play button back in place of the player, and stops the DLNA
        // service started in initView.
        super.onDestroy();
        LogUtils.debug("onDestroy");
        videoPlayer.close();
        playButton.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
        stopDlnaService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("onPause");
        // Paired with goOnPlay in onResume, which resumes playback when the page returns to the
        // foreground.
        videoPlayer.pausePlay(true);
    }

    @Override
    protected void onResume() {

        super.onResume();
        LogUtils.debug("onResume");
        try {
            if (videoPlayer != null) {
                videoPlayer.goOnPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        // Wires the player callback and the four section headers. The overlay and play-button
        // listeners repeat the ones already set in initView.
        playerOverlay.setOnClickListener(this);
        playButton.setOnClickListener(this);
        videoPlayer.setVideoPlayCallback(playCallback);
        introToggleLayout.setOnClickListener(this);
        tagsToggleLayout.setOnClickListener(this);
        doctorToggleLayout.setOnClickListener(this);
        detailToggleLayout.setOnClickListener(this);
    }

    /**
     * 构建播放列表
     */
    final void buildPlaylist() {
        // Each call builds a new playlist, and every episode becomes a Video with a single URL
        // labelled 720P.
        videoList = new ArrayList<Video>();
        List<GETPostVideoDetial.VideoEntity.VideoDetailListEntity> videoDetailList =
                videoEntity.getVideoDetailList();

        for (GETPostVideoDetial.VideoEntity.VideoDetailListEntity item : videoDetailList) {
            Video video = new Video();
            VideoUrl videoUrl = new VideoUrl();
            videoUrl.setFormatName("720P");
            videoUrl.setFormatUrl(item.getVideoUrl());
            ArrayList<VideoUrl> videoUrlList = new ArrayList<>();
            videoUrlList.add(videoUrl);
            video.setVideoName(item.getTitle());
            video.setVideoUrl(videoUrlList);
            videoList.add(video);

            // This check runs inside the loop. With a network available, the player is shown and
            // loaded on each pass with the videos added so far, so after the last episode it holds
            // all of them, starting at index 0. Without a network the overlay and play button stay
            // visible.
            if (NetworkUtils.isNetworkAvailable(VideoDetailActivity.this)) {
                playerOverlay.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setAutoHideController(true);
                try {
                    videoPlayer.loadMultipleVideo(videoList, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 构建标签列表
        tagLabels = new ArrayList<>();
        // Labels are 1-based episode numbers, so 3 episodes give the labels 1, 2 and 3.
        for (int i = 0; i < videoDetailList.size(); i++) {
            tagLabels.add("" + (i + 1));
        }

        // 构建标签响应的 Adapter
        if (displayMetrics.widthPixels < 600) {
            if (tagLabels.size() > 4) {
                visibleTagLabels = tagLabels.subList(0, 4);
                tagAdapter = new VideoTagAdapter(VideoDetailActivity.this, visibleTagLabels);
                tagLayout.setAdapter(tagAdapter);
                tagLayout.setOnTagClickListener(new TagClickListener(this));
                tagAdapter.setSelectedList(new int[]{0});
            } else {
                tagAdapter = new VideoTagAdapter(VideoDetailActivity.this, tagLabels);
                tagLayout.setAdapter(tagAdapter);
                tagLayout.setOnTagClickListener(new TagClickListener(this));
                tagAdapter.setSelectedList(new int[]{0});
            }
        } else {
            if (tagLabels.size() > 5) {
                visibleTagLabels = tagLabels.subList(0, 5);
                tagAdapter = new VideoTagAdapter(VideoDetailActivity.this, visibleTagLabels);
                tagLayout.setAdapter(tagAdapter);
                tagLayout.setOnTagClickListener(new TagClickListener(this));
                tagAdapter.setSelectedList(new int[]{0});
            } else {
                tagAdapter = new VideoTagAdapter(VideoDetailActivity.this, tagLabels);
                tagLayout.setAdapter(tagAdapter);
                tagLayout.setOnTagClickListener(new TagClickListener(this));
                tagAdapter.setSelectedList(new int[]{0});
            }
        }
    }

    /**
     * 医生资料及备注项的渲染
     */
    final void bindDoctorInfo() {
        // Expects doctor info in the response. Each plain text field falls back to 暂无, while
        // remark and description are rendered as HTML only when non-empty.
        GETPostVideoDetial.VideoEntity.DoctorInfoEntity doctorInfo = videoEntity.getDoctorInfo();
        // 备注显示
        if (!TextUtils.isEmpty(videoEntity.getRemark())) {
            remarkView.setHtml(videoEntity.getRemark(), new HtmlImageGetter());
        }
        // 医生信息显示
        setTextOrDefault(doctorNameText, doctorInfo.getName());
        setTextOrDefault(doctorPositionText, doctorInfo.getPosition());
        setTextOrDefault(hospitalNameText, doctorInfo.getHospitalName());
        setTextOrDefault(departmentNameText, doctorInfo.getDepartmentName());
        setTextOrDefault(beGoodAtText, doctorInfo.getBeGoodAt());
        if (!TextUtils.isEmpty(doctorInfo.getDescripition())) {
            doctorDescriptionView.setHtml(doctorInfo.getDescripition(), new HtmlImageGetter());
        }
    }

    /**
     * Player callbacks: closing and the fullscreen switch both work through the requested
     * orientation, and the end of playback does nothing.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl playCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            handleBack();
        }

        @Override
        public void onSwitchPageType() {
            // Compares the requested orientation, not the current one. Landscape returns to
            // portrait with the shrunken controller, and any other value switches to landscape
            // with the expanded controller.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
        }
    };


    /**
     * 处理返回动作：横屏时切回竖屏，否则关闭页面
     */
    final void handleBack() {
        // From landscape, the first back press only returns to portrait, and a second press then
        // finishes. Portrait or NOSENSOR finishes at once, and any other requested orientation
        // leaves the page open.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            finish();
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_NOSENSOR) {
            finish();
        }
    }
}
