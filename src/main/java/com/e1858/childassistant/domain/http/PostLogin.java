package com.e1858.childassistant.domain.http;

/**
 * 登录的请求参数类: {mobile, password}, password is the MD5 of the plain password.
 */
public class PostLogin {
    private String mobile;
    private String password;

    public PostLogin(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
