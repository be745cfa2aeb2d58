/*
 * Request body for updating the user profile: the token plus a nested user object serialised under
 * the key user.
 */
package com.e1858.childassistant.domain.http;

/**
 * 修改用户信息的请求参数类: {token, user}.
 */
public class PostUser {
    private String token;
    private UserEntity user;

    public PostUser(String token, UserEntity user) {
        this.token = token;
        this.user = user;
    }

    /**
     * The full profile to send. Every field is set through the one constructor, in the order
     * given.
     */
    public static class UserEntity {
        private String headImgUrl;
        private String phone;
        private String name;
        private String userPwd;
        private int level;
        private int integral;

        public UserEntity(String headImgUrl, String phone, String name, String userPwd, int level, int integral) {
            this.headImgUrl = headImgUrl;
            this.phone = phone;
            this.name = name;
            this.userPwd = userPwd;
            this.level = level;
            this.integral = integral;
        }
    }
}
