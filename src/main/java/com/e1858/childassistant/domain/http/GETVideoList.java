/*
 * Holds a video-list result made of a status integer, error text and a list of entries, each with
 * a cover link, creation date, title, identifier and view count. Both types are plain mutable
 * holders with getters, setters and toString, and nothing validates or converts values.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * Description :[视频列表]
 */
public class GETVideoList {

    private String error;
    private int respStatus;

    /**
     * Returned by reference and null until setList is called, so callers should check for null
     * before iterating.
     */
    private List<ListEntity> list;

    public String getError() {
        return error;
    }

    public int getRespStatus() {
        return respStatus;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GETVideoList{" +
                "error='" + error + '\'' +
                ", respStatus=" + respStatus +
                ", list=" + list +
                '}';
    }

    public static class ListEntity {
        private String coverUrl;
        /**
         * Kept as a raw string; no date parsing or format check happens here.
         */
        private String createDate;
        private String title;
        private String videoId;
        /**
         * An int view count, 0 when unset; nothing here checks for negative values.
         */
        private int viewNum;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        /**
         * Quotes string fields and leaves viewNum bare, for example ListEntity{coverUrl='c',
         * createDate='d', title='a', videoId='v1', viewNum=3}.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "coverUrl='" + coverUrl + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", title='" + title + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", viewNum=" + viewNum +
                    '}';
        }
    }
}
