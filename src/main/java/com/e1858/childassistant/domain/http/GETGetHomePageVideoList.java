/*
 * Response model for the video home page, grouped by video type: each top-level entry holds one
 * type and its own list of videos. No constructor or setter assigns the fields, so values arrive
 * only by reflection from the JSON whose keys match the field names. Read list only after checking
 * respStatus.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 视频课堂首页的返回类: {respStatus, error, list}, one entry per video type.
 */
public class GETGetHomePageVideoList {
    private int respStatus;
    private String error;
    private List<ListEntity> list;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One video category. typeId and typeName identify it, and videoList holds its videos.
     */
    public static class ListEntity {
        private String typeId;
        private String typeName;
        private List<VideoListEntity> videoList;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<VideoListEntity> getVideoList() {
            return videoList;
        }

        /**
         * One video tile: coverUrl for the image, title for the caption, videoId to open its
         * details.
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
}
