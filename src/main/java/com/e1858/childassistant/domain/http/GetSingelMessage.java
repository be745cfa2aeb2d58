/*
 * Response model for the single-message request, which answers with a status and an error text
 * only.
 */
package com.e1858.childassistant.domain.http;

/**
 * 单条消息详情的返回类: {respStatus, error}.
 */
public class GetSingelMessage {
    private int respStatus;
    private String error;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }
}
