/*
 * Request body for one activity's details. It is serialised to JSON by field name and sent as the
 * json form field.
 */
package com.e1858.childassistant.domain.http;

/**
 * 请求活动详情的请求参数类
 */
public class POSTActivityDetail {

    /**
     * token :
     * activityId :
     */

    private String token;
    private String activityId;

    public POSTActivityDetail(String token, String activityId) {
        this.token = token;
        this.activityId = activityId;
    }
}
