package com.e1858.childassistant.domain.http;

/**
 * 活动详情的请求返回数据. The activity has the same fields as one entry of the activity search list.
 */
public class GETActivityDetail {

    private int respStatus;
    private String error;
    private GetSearchActivityList.ListEntity activity;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    public GetSearchActivityList.ListEntity getActivity() {
        return activity;
    }
}
