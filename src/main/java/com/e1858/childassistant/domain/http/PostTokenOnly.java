/*
 * Request body carrying only the token, for calls that need nothing else.
 */
package com.e1858.childassistant.domain.http;

/**
 * 只带token的请求参数类: {token}.
 */
public class PostTokenOnly {
    private String token;

    public PostTokenOnly(String token) {
        this.token = token;
    }
}
