package com.e1858.childassistant.domain.http;

/**
 * 分页请求参数类 (积分记录, 我的帖子, 我的回复, 我的反馈): {token, offset, count}.
 */
public class POSTMyIntegralRecordList {
    private String token;
    private int offset;
    private int count;

    public POSTMyIntegralRecordList(String token, int offset, int count) {
        this.token = token;
        this.offset = offset;
        this.count = count;
    }
}
