/*
 * Request body for asking for a verification code. Pass Register or ForgetPassword as type.
 */
package com.e1858.childassistant.domain.http;

/**
 * 获取验证码的请求参数类: {mobile, type, token}.
 */
public class PostVerifyCode {
    public static int Register = 1;
    public static int ForgetPassword = 2;

    private String mobile;
    private int type;
    private String token;

    public PostVerifyCode(String mobile, int type, String token) {
        this.mobile = mobile;
        this.type = type;
        this.token = token;
    }
}
