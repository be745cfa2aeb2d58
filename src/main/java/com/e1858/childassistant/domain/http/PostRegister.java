package com.e1858.childassistant.domain.http;

/**
 * 注册的请求参数类: {mobile, password}, password is the MD5 of the plain password.
 */
public class PostRegister {
    private String mobile;
    private String password;

    public PostRegister(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
