package com.e1858.childassistant.domain.http;

/**
 * 修改用户信息的返回类: {respStatus, error, user}, the login answer without a token.
 */
public class GetUser extends GetLogin {
}
