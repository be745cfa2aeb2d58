/*
 * Paged request body for my activities: offset is where the page starts and count is how many
 * items to fetch.
 */
package com.e1858.childassistant.domain.http;

/**
 * 我的活动列表的请求参数类: {token, offset, count}.
 */
public class PostMyActivityList {
    private String token;
    private int offset;
    private int count;

    public PostMyActivityList(String token, int offset, int count) {
        this.token = token;
        this.offset = offset;
        this.count = count;
    }
}
