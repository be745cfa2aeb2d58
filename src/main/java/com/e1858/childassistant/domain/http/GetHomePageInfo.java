/*
 * Response model for the app's home screen, returning in one answer the activity tiles, banners,
 * post boards and featured videos. Each list maps a JSON array whose key equals the field name,
 * and each nested class maps one array element. The fields have no setters, so the lists are
 * whatever the response carried; a list the server omits stays null.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 首页数据的返回类: {respStatus, error, activityList, bannerList, postBoardList, videoList}.
 */
public class GetHomePageInfo {
    private int respStatus;
    private String error;
    private List<ActivityListEntity> activityList;
    private List<BannerListEntity> bannerList;
    private List<PostBoardListEntity> postBoardList;
    private List<VideoListEntity> videoList;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    public List<ActivityListEntity> getActivityList() {
        return activityList;
    }

    public List<BannerListEntity> getBannerList() {
        return bannerList;
    }

    public List<PostBoardListEntity> getPostBoardList() {
        return postBoardList;
    }

    public List<VideoListEntity> getVideoList() {
        return videoList;
    }

    /**
     * Activity tile: the picture, and the activity id to pass to the detail screen.
     */
    public static class ActivityListEntity {
        private String imageUrl;
        private String activityId;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActivityId() {
            return activityId;
        }
    }

    /**
     * Banner slide. Its type decides whether videoActivityId is read as a video id or an activity
     * id.
     */
    public static class BannerListEntity {
        private String imageUrl;
        /**
         * 0 opens a video, 1 an activity; videoActivityId is the id of either.
         */
        private int type;
        private String videoActivityId;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getType() {
            return type;
        }

        public String getVideoActivityId() {
            return videoActivityId;
        }
    }

    /**
     * Post board tile, which carries only its picture URL.
     */
    public static class PostBoardListEntity {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Featured video tile: cover image, caption and the id to open the video.
     */
    public static class VideoListEntity {
        private String coverUrl;
        private String title;
        private String videoId;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
