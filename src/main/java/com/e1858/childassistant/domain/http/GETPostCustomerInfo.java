package com.e1858.childassistant.domain.http;

/**
 * 用户信息的返回类: {respStatus, error, user}, the login answer without a token.
 */
public class GETPostCustomerInfo extends GetLogin {
}
