package com.e1858.childassistant.domain.http;

/**
 * 注册 (and 获取验证码) 的返回类: {respStatus, error, token, user}, the same shape as the login answer.
 */
public class GetRegister extends GetLogin {
}
