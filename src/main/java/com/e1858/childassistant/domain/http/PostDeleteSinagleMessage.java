/*
 * Request body for deleting one message. Note that the constructor takes messageId before token.
 */
package com.e1858.childassistant.domain.http;

/**
 * 删除单条消息的请求参数类: {messageId, token}.
 */
public class PostDeleteSinagleMessage {
    private String messageId;
    private String token;

    public PostDeleteSinagleMessage(String messageId, String token) {
        this.messageId = messageId;
        this.token = token;
    }
}
