/*
 * Feedback request body. The token identifies the user, content is the text, and type is sent as a
 * string.
 */
package com.e1858.childassistant.domain.http;

/**
 * 意见反馈的请求参数类: {token, content, type}.
 */
public class POSTPostFeedback {
    private String token;
    private String content;
    private String type;

    public POSTPostFeedback(String token, String content, String type) {
        this.token = token;
        this.content = content;
        this.type = type;
    }
}
