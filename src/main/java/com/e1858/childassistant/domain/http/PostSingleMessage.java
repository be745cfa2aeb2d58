/*
 * Request body for one message. state is sent as a boolean together with the token and messageId.
 */
package com.e1858.childassistant.domain.http;

/**
 * 单条消息详情的请求参数类: {token, messageId, state}.
 */
public class PostSingleMessage {
    private String token;
    private String messageId;
    private boolean state;

    public PostSingleMessage(String token, String messageId, boolean state) {
        this.token = token;
        this.messageId = messageId;
        this.state = state;
    }
}
