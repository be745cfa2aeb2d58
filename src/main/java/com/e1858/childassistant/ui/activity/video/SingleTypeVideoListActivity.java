/*
 * Shows a grid of videos for one video type passed in the starting intent, with pull-to-refresh,
 * automatic loading of further pages and a tap-through to the video detail screen. initData starts
 * two requests: one for the list of video types, which fills typeMenus for the type popup, and one
 * for the first page of videos. Paging state lives in pageIndex. onRefresh resets it to 0 and
 * onLoadMore increments it, and loadVideos uses the page number to decide whether results replace
 * the grid's contents or are appended. The sort and type bars open a drop-down PopupWindow, and
 * dismissing it resets both bars' colors and arrows.
 */
package com.e1858.childassistant.ui.activity.video;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.VideoListAdapter;
import com.e1858.childassistant.adapter.VideoListStorAdapter;
import com.e1858.childassistant.adapter.VideoListTypeAdapter;
import com.e1858.childassistant.domain.VideoListStorPopMenu;
import com.e1858.childassistant.domain.VideoListTypePopMenu;
import com.e1858.childassistant.domain.http.GETGetVideoTypeList;
import com.e1858.childassistant.domain.http.GETVideoList;
import com.e1858.childassistant.ui.activity.search.SearchActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.DimenUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.AutoLoadGridView;
import com.e1858.childassistant.widget.LoadMoreListener;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for refresh, clicks, grid item taps, popup dismissal and grid
 * load-more, so each callback below is wired by passing this.
 */
public class SingleTypeVideoListActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, LoadMoreListener {

    // 顶部标题
    private TextView titleView;

    // 顶部返回键
    private RelativeLayout backLayout;

    // 顶部搜索键
    private RelativeLayout searchLayout;

    // 排序content
    private LinearLayout sortLayout;
    TextView sortTextView;
    private ImageView sortArrowImage;

    // 类型content
    private LinearLayout typeLayout;
    TextView typeTextView;
    private ImageView typeArrowImage;

    // 视频列表下拉刷新
    SwipeRefreshLayout refreshLayout;

    // 视频列表为空，显示的加载布局
    LinearLayout loadingLayout;

    // 页面加载开启网络请求，请求错误显示
    LinearLayout errorLayout;

    // 视频列表
    AutoLoadGridView videoGrid;

    /**
     * Header title, read from the video_type extra in initData.
     */
    private String videoTypeName;

    // 得到当前视频类型的请求参数
    String typeId;

    // 视频排序弹出框
    PopupWindow popupWindow;
    private ListView popupListView;
    private View popupView;
    private VideoListStorAdapter sortAdapter;
    private VideoListTypeAdapter typeAdapter;
    /**
     * sortMenus holds the two fixed orderings built in initData; typeMenus starts empty and is
     * filled only by loadVideoTypes.
     */
    List<VideoListStorPopMenu> sortMenus;
    List<VideoListTypePopMenu> typeMenus;
    /**
     * Full screen width in pixels, used as the width of each drop-down popup.
     */
    private int screenWidth;

    /**
     * Sort key sent as orderBy with every page; it starts as the time ordering, which is also the
     * first entry of sortMenus.
     */
    String orderBy = VideoListStorPopMenu.STORBYTIME;
    /**
     * Zero-based page of the latest request; loadVideos turns it into an offset.
     */
    int pageIndex = 0;

    // 视频列表数据适配器
    VideoListAdapter videoAdapter;

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_single_type_videos);
        initScreenWidth();
        titleView = (TextView) findViewById(R.id.title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_right);
        videoGrid = (AutoLoadGridView) findViewById(R.id.single_type_video_list);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.is_loading);
        sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        sortArrowImage = (ImageView) findViewById(R.id.arrow_two);
        sortTextView = (TextView) findViewById(R.id.sort_text);
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        typeArrowImage = (ImageView) findViewById(R.id.arrow_three);
        typeTextView = (TextView) findViewById(R.id.type_text);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    protected void initData() {
        videoTypeName = getIntent().getStringExtra("video_type");
        typeId = getIntent().getStringExtra("typeId");
        titleView.setText(videoTypeName);
        sortMenus = new ArrayList<>();
        typeMenus = new ArrayList<>();
        sortMenus.add(new VideoListStorPopMenu(VideoListStorPopMenu.STORBYTIME, "时间排序"));
        sortMenus.add(new VideoListStorPopMenu(VideoListStorPopMenu.STORBYHOT, "热度排序"));
        // Types and the first page are requested together; the loading layout shown next stays
        // visible until onAfter of the video request hides it.
        loadVideoTypes();
        loadVideos(pageIndex);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获得屏幕宽度
     */
    private void initScreenWidth() {
        // The newly created DisplayMetrics is replaced by the resources' own instance, and only
        // widthPixels is read from it.
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //返回按钮
            case R.id.rl_back:
                finish();
                break;
            //排序按钮
            case R.id.sort_layout:
                // The arrow points up while its popup is open; onDismiss turns both arrows down
                // again.
                sortArrowImage.setImageResource(R.drawable.three_up_arrow_icon);
                showPopupMenu(v, 1);
                break;
            //类型按钮
            case R.id.type_layout:
                typeArrowImage.setImageResource(R.drawable.three_up_arrow_icon);
                showPopupMenu(v, 2);
                break;
            //查询按钮
            case R.id.rl_right:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("search_type", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // The search button is hidden here, so the rl_right case in onClick runs only if the
        // button is made visible again.
        searchLayout.setVisibility(View.GONE);
        searchLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
    }

    /**
     * 获取视频类型列表的接口数据
     */
    private void loadVideoTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        String url = Constants.serverUrl + "Video/GetVideoTypeList";
        new HttpRequestBuilder()
                .url(url)
                .params(params)
                .get(new JsonCallback<GETGetVideoTypeList>() {
                    @Override
                    public void onResponse(GETGetVideoTypeList getGetVideoTypeList) {
                        // A respStatus of 0 means success. Each entity is appended to typeMenus as
                        // a menu entry, so a type popup opened before this response arrives is
                        // built from an empty list.
                        if (getGetVideoTypeList.getRespStatus() == 0) {
                            List<GETGetVideoTypeList.ListEntity> dataList = getGetVideoTypeList.getList();
                            for (GETGetVideoTypeList.ListEntity listEntity : dataList) {
                                typeMenus.add(new VideoListTypePopMenu(listEntity.getTypeId(), listEntity.getTypeName()));
                            }
                        } else {
                            // On failure the server's error text is shown and typeMenus stays
                            // empty.
                            Toast.makeText(SingleTypeVideoListActivity.this, getGetVideoTypeList.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(SingleTypeVideoListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * page counts pages, not items. For example, page 3 sends offset 30 and count 10.
     */
    final void loadVideos(final int page) {
        // The page size of 10 appears in both offset and count; if one changes without the other,
        // pages would skip or repeat videos.
        final Map<String, String> params = new HashMap<>();
        // The current orderBy and typeId go with every page, so pages fetched after the sort
        // changes use the new order.
        params.put("orderBy", orderBy);
        params.put("typeId", typeId);
        params.put("offset", page * 10 + "");
        params.put("count", 10 + "");
        String url = Constants.serverUrl + "Video/SearchVideoList";
        new HttpRequestBuilder()
                .url(url)
                .params(params)
                .get(new JsonCallback<GETVideoList>() {
                    @Override
                    public void onAfter() {
                        // Runs when the request ends. It hides the first-load layout and ends
                        // whichever indicator started this request, either the refresh spinner or
                        // the grid's load-more state.
                        loadingLayout.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (videoGrid.isLoadingMore()) {
                            videoGrid.finishLoadMore();
                        }
                        super.onAfter();
                    }

                    @Override
                    public void onResponse(GETVideoList getVideoList) {
                        if (getVideoList.getRespStatus() == 0) {
                            List<GETVideoList.ListEntity> dataList = getVideoList.getList();
                            // An empty or missing list shows a toast. On page 0 the old items are
                            // cleared, so a refresh with no results leaves the grid empty; on
                            // later pages the items already loaded stay.
                            if (dataList == null || dataList.size() == 0) {
                                Toast.makeText(SingleTypeVideoListActivity.this, "没有发现更多视频", Toast.LENGTH_SHORT).show();
                                if (null != videoAdapter && page == 0) {
                                    videoAdapter.clear();
                                }
                                return;
                            }
                            if (page == 0) {
                                // The first non-empty page 0 creates the adapter and only then
                                // registers load-more and item clicks, so neither can fire before
                                // there are items. Later page 0 results, from a refresh, replace
                                // the whole list.
                                if (videoAdapter == null) {
                                    videoAdapter = new VideoListAdapter(SingleTypeVideoListActivity.this, dataList);
                                    videoGrid.setAdapter(videoAdapter);
                                    videoGrid.setLoadMoreListener(SingleTypeVideoListActivity.this);
                                    videoGrid.setOnItemClickListener(SingleTypeVideoListActivity.this);
                                } else {
                                    videoAdapter.replaceAll(dataList);
                                }
                            } else {
                                // page > 0 only comes from onLoadMore, which is registered
                                // together with the adapter, so videoAdapter is set here.
                                videoAdapter.addAll(dataList);
                            }
                        } else {
                            // A non-zero respStatus shows the error layout and the server's
                            // message; the grid's items are left as they were.
                            errorLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(SingleTypeVideoListActivity.this, getVideoList.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBefore(Request request) {
                        // Each new request hides an error layout left over from a previous
                        // failure.
                        if (errorLayout.isShown()) {
                            errorLayout.setVisibility(View.GONE);
                        }
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures of the request itself use the same error layout, with the
                        // exception message as a toast.
                        errorLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(SingleTypeVideoListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 自动加载更多的监听
     */
    @Override
    public void onLoadMore() {
        // pageIndex is raised before the request. For example, after the first page (0), the first
        // load-more asks for page 1, which is offset 10.
        pageIndex++;
        loadVideos(pageIndex);
    }

    /**
     * 点击视频条目进入详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's item list directly, because the grid shows exactly that
        // adapter's items.
        String videoId = videoAdapter.getItems().get(position).getVideoId();
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        startActivity(intent);
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Resetting pageIndex to 0 makes loadVideos replace the grid's items instead of appending
        // to them.
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
        loadVideos(pageIndex);
    }

    public void showPopupMenu(View view, int type) {
        // A new popup, content view and adapter are built on each open, so the list reflects the
        // current sortMenus or typeMenus. Type 1 is sorting and type 2 is video types.
        popupWindow = new PopupWindow(this);
        popupView = LayoutInflater.from(this).inflate(R.layout.template_popup_menu, null);
        popupListView = (ListView) popupView.findViewById(R.id.listview);
        switch (type) {
            case 1:
                sortAdapter = new VideoListStorAdapter(this, sortMenus, 1);
                // The pressed bar's label turns lilac while its popup is open.
                sortTextView.setTextColor(getResources().getColor(R.color.lilac));
                popupListView.setAdapter(sortAdapter);
                popupListView.setOnItemClickListener(new StorItemClickListener(this));
                break;
            case 2:
                typeAdapter = new VideoListTypeAdapter(this, typeMenus, 2);
                typeTextView.setTextColor(getResources().getColor(R.color.lilac));
                popupListView.setAdapter(typeAdapter);
                popupListView.setOnItemClickListener(new TypeItemClickListener(this));
                break;
            default:
                break;
        }
        // onDismiss restores both labels and arrows, whichever popup was open.
        popupWindow.setOnDismissListener(this);
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        // Focusable plus outside touchable lets a tap outside or the back key close the popup, and
        // closing it runs onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); //点击外部关掉弹出框
        // Context.getDrawable(int) exists only from API 21, so older versions get a plain
        // PaintDrawable. A background is set in both cases because PopupWindow needs one to close
        // on outside touches on older platforms.
        if (Build.VERSION.SDK_INT >= 21) {
            popupWindow.setBackgroundDrawable(getDrawable(R.drawable.popup_background));
        } else {
            popupWindow.setBackgroundDrawable(new PaintDrawable());
        }
        // The drop-down sits 1dp below the anchor bar, converted to pixels for the screen density.
        int yOffset = DimenUtils.dip2px(this, 1.0F);
        popupWindow.showAsDropDown(view, 0, yOffset);
    }

    @Override
    public void onDismiss() {
        // Both labels and arrows are reset because this one listener serves the sort and the type
        // popups alike.
        sortTextView.setTextColor(getResources().getColor(R.color.main_thread_color));
        typeTextView.setTextColor(getResources().getColor(R.color.main_thread_color));
        sortArrowImage.setImageResource(R.drawable.three_down_arrow_icon);
        typeArrowImage.setImageResource(R.drawable.three_down_arrow_icon);
    }
}
