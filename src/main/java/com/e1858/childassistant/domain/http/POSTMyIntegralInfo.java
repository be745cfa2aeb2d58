/*
 * Request body that sends only the login token for the integral info.
 */
package com.e1858.childassistant.domain.http;

/**
 * 我的积分信息的请求参数类: {token}.
 */
public class POSTMyIntegralInfo {
    private String token;

    public POSTMyIntegralInfo(String token) {
        this.token = token;
    }
}
