/*
 * Request body that sends only the token to delete every message.
 */
package com.e1858.childassistant.domain.http;

/**
 * 删除全部消息的请求参数类: {token}.
 */
public class PostDeleteAllMessage {
    private String token;

    public PostDeleteAllMessage(String token) {
        this.token = token;
    }
}
