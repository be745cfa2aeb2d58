/*
 * Request body for searching activities by type, region and state, one page at a time. Fields
 * serialise by name.
 */
package com.e1858.childassistant.domain.http;

/**
 * 搜索活动列表的请求参数类: {activityType, regionCode, activityState, offset, count}.
 */
public class PostSearchActivityList {
    private String activityType;
    private String regionCode;
    private int activityState;
    private int offset;
    private int count;

    /**
     * The arguments follow the field order, so the int parameters go activityState, then offset,
     * then count.
     */
    public PostSearchActivityList(String activityType, String regionCode, int activityState, int offset, int count) {
        this.activityType = activityType;
        this.regionCode = regionCode;
        this.activityState = activityState;
        this.offset = offset;
        this.count = count;
    }
}
