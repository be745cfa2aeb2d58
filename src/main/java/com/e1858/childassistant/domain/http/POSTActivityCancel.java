/*
 * Pairs a token with an activity id for a request about that activity. The two-argument
 * constructor fills both fields at once; the empty constructor leaves both null until the setters
 * run. toString prints both values quoted, the token first.
 */
package com.e1858.childassistant.domain.http;

/**
 * 活动
 */
public class POSTActivityCancel {


    /**
     * activityId :
     * token :
     */

    private String token;
    private String activityId;

    public POSTActivityCancel(String token, String activityId) {
        this.token = token;
        this.activityId = activityId;
    }

    public POSTActivityCancel() {

    }

    public String getActivityId() {
        return activityId;
    }

    public String getToken() {
        return token;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "POSTActivityCancel{" +
                "token='" + token + '\'' +
                ", activityId='" + activityId + '\'' +
                '}';
    }
}
