/*
 * Builds the home tab from four server lists: banners, activities, forum boards and videos.
 * initData parses the lists cached as JSON in preferences and fills the banner and the three
 * fixed-size sections from them. A swipe-to-refresh fetches fresh lists, stores them under the
 * same keys and redraws everything in onFinish. The list fields are package-visible and shared
 * with BannerHolder, which reads bannerList when a page is clicked, while onResume and onPause
 * pair the event-bus registration with the banner's auto-turning.
 */
package com.e1858.childassistant.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetHomePageInfo;
import com.e1858.childassistant.ui.activity.activity.ActivityDetailActivity;
import com.e1858.childassistant.ui.activity.activity.ActivityListActivity;
import com.e1858.childassistant.ui.activity.bbs.AllBBSActivity;
import com.e1858.childassistant.ui.activity.search.SearchActivity;
import com.e1858.childassistant.ui.activity.video.VideoDetailActivity;
import com.e1858.childassistant.ui.activity.video.VideoListActivity;
import com.e1858.childassistant.ui.base.BaseFragment;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import com.google.gson.reflect.TypeToken;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private View rootView;
    private ConvenientBanner banner;
    /**
     * Package-visible so BannerHolder can map a clicked page back to its entry; null until a cache
     * parse or a successful request fills it, and each reader either checks for null or catches
     * the failure.
     */
    List<GetHomePageInfo.BannerListEntity> bannerList;

    private RelativeLayout titleLayout;
    private RelativeLayout searchLayout;
    SwipeRefreshLayout refreshLayout;
    private LinearLayout activityLayout;
    private SimpleDraweeView activityImage1;
    private SimpleDraweeView activityImage2;
    private SimpleDraweeView activityImage3;
    private LinearLayout bbsLayout;
    private SimpleDraweeView bbsImage1;
    private SimpleDraweeView bbsImage2;
    private SimpleDraweeView bbsImage3;
    private SimpleDraweeView bbsImage4;
    private SimpleDraweeView bbsImage5;
    private SimpleDraweeView bbsImage6;
    private LinearLayout videoItemLayout1;
    private LinearLayout videoItemLayout2;
    private LinearLayout videoLayout;
    private SimpleDraweeView videoCover1;
    private TextView videoSubtitle1;
    private TextView videoTitle1;
    private SimpleDraweeView videoCover2;
    private TextView videoSubtitle2;
    private TextView videoTitle2;


    /**
     * Filled together with bannerList from the cache or a response; the loaders index them at
     * fixed positions (activities 0 to 2, boards 0 to 5, videos 0 to 1) and rely on their
     * try/catch when a list is shorter.
     */
    List<GetHomePageInfo.ActivityListEntity> activityList;
    List<GetHomePageInfo.PostBoardListEntity> postBoardList;
    List<GetHomePageInfo.VideoListEntity> videoList;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    protected void initData() {
        // The cache is parsed first because initBanner and the three loaders read only the fields
        // it sets; when a list does not parse, its field stays null and the matching step draws
        // nothing.
        loadCachedData();
        initBanner();
        loadActivityImages();
        loadBbsImages();
        loadVideos();
    }

    /**
     * Fills the two video cards with cover and title and needs at least two entries. With a
     * one-entry list, card 1 is set, get(1) throws, and the catch logs the message, so card 2
     * keeps whatever it showed before.
     */
    void loadVideos(){
        try {
            if (videoList != null){
                videoCover1.setImageURI(Uri.parse(videoList.get(0).getCoverUrl()));
                videoTitle1.setText(videoList.get(0).getTitle());

                videoCover2.setImageURI(Uri.parse(videoList.get(1).getCoverUrl()));
                videoTitle2.setText(videoList.get(1).getTitle());
            }

        }catch (Exception e){
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Needs six entries, one per board image, in list order; with four entries images 1 to 4
     * update, get(4) throws into the catch, and images 5 and 6 keep their previous picture.
     */
    void loadBbsImages(){
        try {
            if (postBoardList != null){
                bbsImage1.setImageURI(Uri.parse(postBoardList.get(0).getImageUrl()));
                bbsImage2.setImageURI(Uri.parse(postBoardList.get(1).getImageUrl()));
                bbsImage3.setImageURI(Uri.parse(postBoardList.get(2).getImageUrl()));
                bbsImage4.setImageURI(Uri.parse(postBoardList.get(3).getImageUrl()));
                bbsImage5.setImageURI(Uri.parse(postBoardList.get(4).getImageUrl()));
                bbsImage6.setImageURI(Uri.parse(postBoardList.get(5).getImageUrl()));
            }
        }catch (Exception e){
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Same pattern for the three activity images: a shorter list updates the leading images and
     * leaves the rest as they were.
     */
    void loadActivityImages(){
        try {
            if (activityList != null){
                activityImage1.setImageURI(Uri.parse(activityList.get(0).getImageUrl()));
                activityImage2.setImageURI(Uri.parse(activityList.get(1).getImageUrl()));
                activityImage3.setImageURI(Uri.parse(activityList.get(2).getImageUrl()));
            }
        }catch (Exception e){
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Reads back the four JSON strings that onFinish writes, under the same keys, and parses each
     * with a Gson TypeToken so the generic element type of each list survives erasure.
     */
    private void loadCachedData(){
        String bannerCache  = (String) PreferenceUtils.get(activity, "bannerListDataJson","");
        bannerList = fromJson(bannerCache, new TypeToken<List<GetHomePageInfo.BannerListEntity>>() {}.getType());

        String activityCache  = (String) PreferenceUtils.get(activity, "activityListDataJson","");
        activityList = fromJson(activityCache, new TypeToken<List<GetHomePageInfo.ActivityListEntity>>() {}.getType());

        String boardCache  = (String) PreferenceUtils.get(activity, "postBoardListJson","");
        postBoardList = fromJson(boardCache, new TypeToken<List<GetHomePageInfo.PostBoardListEntity>>() {}.getType());

        String videoCache  = (String) PreferenceUtils.get(activity, "videoListJson","");
        videoList = fromJson(videoCache, new TypeToken<List<GetHomePageInfo.VideoListEntity>>() {}.getType());

    }

    /**
     * Rebuilds the banner pages from bannerList each time it runs, from initData and after every
     * finished refresh. URLs are added in list order, so page i shows bannerList.get(i), which
     * BannerHolder depends on when a page is clicked; each page gets a new BannerHolder tied to
     * this fragment. A null list leaves the banner untouched.
     */
    void initBanner(){
        List<String> bannerImages = new ArrayList<String>();
        if (bannerList != null) {
            for (int i = 0; i < bannerList.size(); i++) {
                bannerImages.add(bannerList.get(i).getImageUrl());
            }
            banner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public BannerHolder createHolder() {
                            return new BannerHolder(HomeFragment.this);
                        }
                    }, bannerImages)
                    //设置两个点图片作为指示器
                    .setPageIndicator(new int[]{R.mipmap.banner_gray_point, R.mipmap.banner_bottom_point})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            //设置翻页的效果，不需要翻页效果可用不设
                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);  //普通翻页效果
        }
    }

    /**
     * Fetches the home page data with a GET; only a response with status 0 replaces the four
     * lists, and any other status shows the server's error text in a toast. Nothing is drawn in
     * onSuccess; onFinish redraws from whatever the fields hold afterwards.
     */
    private  void requestHomePageInfo(){
        new HttpRequestBuilder().url(Constants.serverUrl + "HomePage/GetHomePageInfo").get(new JsonCallback<GetHomePageInfo>() {
            @Override
            public void onSuccess(GetHomePageInfo homePageInfo) {
                if(homePageInfo.getRespStatus() == 0){
                    // Each list is replaced as a whole by the response's list, so an entry dropped
                    // by the server disappears from the screen after the redraw.
                    activityList = homePageInfo.getActivityList();
                    bannerList = homePageInfo.getBannerList();
                    postBoardList = homePageInfo.getPostBoardList();
                    videoList =  homePageInfo.getVideoList();

                }else {
                    Toast.makeText(activity,  homePageInfo.getError(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(activity, "请求失败:", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onFinish() {
                // Stops the spinner that the swipe gesture started; the check skips the call when
                // no refresh animation is running.
                if(refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                // cache the current lists so the next start can show them before any request
                // The same keys loadCachedData reads. When the request failed, the unchanged lists
                // are simply written back.
                PreferenceUtils.put(activity, "activityListDataJson", toJson(activityList));
                PreferenceUtils.put(activity, "bannerListDataJson", toJson(bannerList));
                PreferenceUtils.put(activity, "postBoardListJson", toJson(postBoardList));
                PreferenceUtils.put(activity, "videoListJson", toJson(videoList));

                // Redraws after caching, using the same steps as initData minus the cache read, so
                // the screen matches what was just stored.
                initBanner();
                loadActivityImages();
                loadBbsImages();
                loadVideos();
                super.onFinish();
            }
        });
    }

    @Override
    protected void initView() {
        // setListener and the loaders call these fields directly, so every id looked up here has
        // to exist in fragment_home.
        banner = (ConvenientBanner)rootView.findViewById(R.id.banner);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.home_title_layout);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.home_search_layout);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_refresh_layout);

        activityLayout = (LinearLayout) rootView.findViewById(R.id.home_activity_layout);
        activityImage1 = (SimpleDraweeView) rootView.findViewById(R.id.home_activity_image1);
        activityImage2 = (SimpleDraweeView) rootView.findViewById(R.id.home_activity_image2);
        activityImage3 = (SimpleDraweeView) rootView.findViewById(R.id.home_activity_image3);
        bbsLayout = (LinearLayout) rootView.findViewById(R.id.home_bbs_layout);
        bbsImage1 = (SimpleDraweeView) rootView.findViewById(R.id.home_bbs_image1);
        bbsImage2 = (SimpleDraweeView) rootView.findViewById(R.id.home_bbs_image2);
        bbsImage3 = (SimpleDraweeView) rootView.findViewById(R.id.home_bbs_image3);
        bbsImage4 = (SimpleDraweeView) rootView.findViewById(R.id.home_bbs_image4);
        bbsImage5 = (SimpleDraweeView) rootView.findViewById(R.id.home_bbs_image5);
        bbsImage6 = (SimpleDraweeView) rootView.findViewById(R.id.home_bbs_image6);
        videoItemLayout1 = (LinearLayout) rootView.findViewById(R.id.home_video_item_layout1);
        videoItemLayout2 = (LinearLayout) rootView.findViewById(R.id.home_video_item_layout2);
        videoLayout = (LinearLayout) rootView.findViewById(R.id.home_video_layout);

        videoCover1 = (SimpleDraweeView) rootView.findViewById(R.id.video_cover1);
        videoSubtitle1 = (TextView) rootView.findViewById(R.id.video_subtitle1);
        videoTitle1 = (TextView) rootView.findViewById(R.id.video_title1);
        videoCover2 = (SimpleDraweeView) rootView.findViewById(R.id.video_cover2);
        videoSubtitle2 = (TextView) rootView.findViewById(R.id.video_subtitle2);
        videoTitle2 = (TextView) rootView.findViewById(R.id.video_title2);

    }

    @Override
    protected void setListener() {
        // The fragment is its own refresh listener, so a swipe goes to onRefresh and from there to
        // requestHomePageInfo; the spinner cycles through the four colours given next.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Every click registered below goes to this fragment's onClick, which tells the views
        // apart by id.
        titleLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        activityLayout.setOnClickListener(this);
        bbsLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        activityImage1.setOnClickListener(this);
        activityImage2.setOnClickListener(this);
        activityImage3.setOnClickListener(this);
        bbsImage1.setOnClickListener(this);
        bbsImage2.setOnClickListener(this);
        bbsImage3.setOnClickListener(this);
        bbsImage4.setOnClickListener(this);
        bbsImage5.setOnClickListener(this);
        bbsImage6.setOnClickListener(this);
        videoItemLayout1.setOnClickListener(this);
        videoItemLayout2.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Indexing a null or too-short list inside a case throws; the catch prints the trace and
        // the click then does nothing.
        try {
            switch (v.getId()){
                case R.id.home_title_layout:
                    // Posts an empty-string event tagged with closeMenuKey on the default
                    // simple-eventbus bus, so only subscribers registered for that tag receive it.
                    EventBus.getDefault().post("", Constants.closeMenuKey);
                    break;
                case R.id.home_search_layout:
                    startActivity(new Intent(activity, SearchActivity.class));
                    break;

                case R.id.home_activity_layout:
                    startActivity(new Intent(activity, ActivityListActivity.class));
                    break;
                // Image n opens the detail of activityList entry n-1 by its activity id, matching
                // the order loadActivityImages uses for the pictures.
                case R.id.home_activity_image1:
                    Intent intent = new Intent(activity, ActivityDetailActivity.class);
                    intent.putExtra("activityId", activityList.get(0).getActivityId());
                    startActivity(intent);
                    break;
                case R.id.home_activity_image2:
                    Intent intent2 = new Intent(activity, ActivityDetailActivity.class);
                    intent2.putExtra("activityId", activityList.get(1).getActivityId());
                    startActivity(intent2);
                    break;
                case R.id.home_activity_image3:
                    Intent intent3 = new Intent(activity, ActivityDetailActivity.class);
                    intent3.putExtra("activityId", activityList.get(2).getActivityId());
                    startActivity(intent3);
                    break;
                // The board header and the first board image both open AllBBSActivity at position
                // 0; images 2 to 6 pass positions 1 to 5.
                case R.id.home_bbs_layout:
                    Intent intent4 = new Intent(activity, AllBBSActivity.class);
                    intent4.putExtra("bbs_position",0);
                    startActivity(intent4);
                    break;
                case R.id.home_bbs_image1:
                    Intent intent5 = new Intent(activity, AllBBSActivity.class);
                    intent5.putExtra("bbs_position",0);
                    startActivity(intent5);
                    break;
                case R.id.home_bbs_image2:
                    Intent intent6 = new Intent(activity, AllBBSActivity.class);
                    intent6.putExtra("bbs_position",1);
                    startActivity(intent6);
                    break;
                case R.id.home_bbs_image3:
                    Intent intent7 = new Intent(activity, AllBBSActivity.class);
                    intent7.putExtra("bbs_position",2);
                    startActivity(intent7);
                    break;
                case R.id.home_bbs_image4:
                    Intent intent8 = new Intent(activity, AllBBSActivity.class);
                    intent8.putExtra("bbs_position",3);
                    startActivity(intent8);
                    break;
                case R.id.home_bbs_image5:
                    Intent intent9 = new Intent(activity, AllBBSActivity.class);
                    intent9.putExtra("bbs_position",4);
                    startActivity(intent9);
                    break;
                case R.id.home_bbs_image6:
                    Intent intent10 = new Intent(activity, AllBBSActivity.class);
                    intent10.putExtra("bbs_position",5);
                    startActivity(intent10);
                    break;
                case R.id.home_video_layout:
                    startActivity(new Intent(activity, VideoListActivity.class));
                    break;
                // The two video cards pass getVideoId of entries 0 and 1, the same entries
                // loadVideos shows on those cards.
                case R.id.home_video_item_layout1:
                    Intent intent11 = new Intent(activity, VideoDetailActivity.class);
                    intent11.putExtra("videoId", videoList.get(0).getVideoId());
                    startActivity(intent11);
                    break;
                case R.id.home_video_item_layout2:
                    Intent intent12 = new Intent(activity, VideoDetailActivity.class);
                    intent12.putExtra("videoId", videoList.get(1).getVideoId());
                    startActivity(intent12);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        requestHomePageInfo();
    }

    @Override
    public void onResume() {
        LogUtils.debug("HomeFragment","HomeFragment:onResume");
        // Registered here and unregistered in onPause, so the fragment stays on the bus only while
        // it is resumed.
        EventBus.getDefault().register(this);
        super.onResume();
        // Auto-turning starts only when a banner list exists, the same condition under which
        // initBanner gave the banner its pages; pages then advance every 4000 ms.
        if (bannerList !=null)
            banner.startTurning(4000L);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
        // Stops the auto-turning that onResume started.
        banner.stopTurning();

    }
}
