/*
 * Pairs a token with a video id as the parameters of a video detail request. There is no empty
 * constructor, so both values must be given at creation, though the setters can replace them
 * later. toString prints both quoted.
 */
package com.e1858.childassistant.domain.http;

/**
 * 请求视频详情的请求参数类
 */
public class POSTPostVideoDetail {


    /**
     * token : <TOKEN>
     * videoId : 1f0a661c60944c83a27a0755fb52bbc5
     */

    private String token;
    private String videoId;

    public POSTPostVideoDetail(String token, String videoId) {
        this.token = token;
        this.videoId = videoId;
    }

    public String getToken() {
        return token;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        return "POSTPostVideoDetail{" +
                "token='" + token + '\'' +
                ", videoId='" + videoId + '\'' +
                '}';
    }
}
