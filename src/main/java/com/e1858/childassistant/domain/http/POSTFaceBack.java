/*
 * Carries the body of an activity feedback request: a token, the activity id, free text and a list
 * of picture strings. The four-argument constructor stores the given list itself, and getPiclist
 * returns that same reference. So whoever holds the list can still change its contents after the
 * object is built.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 活动反馈的请求参数类
 */
public class POSTFaceBack {


    /**
     * token : <TOKEN>
     * activityId : MwieFZXfU9Et2GQuisHgiw
     * content :
     * piclist :
     */

    private String token;
    private String activityId;
    private String content;
    private List<String> piclist;


    public POSTFaceBack() {

    }

    public POSTFaceBack(String token, String activityId, String content, List<String> piclist) {
        this.token = token;
        this.activityId = activityId;
        this.content = content;
        this.piclist = piclist;
    }


    public String getActivityId() {
        return activityId;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPiclist() {
        return piclist;
    }

    public String getToken() {
        return token;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPiclist(List<String> piclist) {
        this.piclist = piclist;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The three strings are printed quoted and the list through its own toString, unquoted, so a
     * null list prints as piclist=null.
     */
    @Override
    public String toString() {
        return "POSTFaceBack{" +
                "token='" + token + '\'' +
                ", activityId='" + activityId + '\'' +
                ", content='" + content + '\'' +
                ", piclist=" + piclist +
                '}';
    }
}
