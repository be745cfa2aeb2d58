/*
 * Response model for login. It is also the base class whose shape the register and user-info
 * answers reuse. token is what later requests send as their token field, and user holds the
 * signed-in profile.
 */
package com.e1858.childassistant.domain.http;

/**
 * 登录的返回类: {respStatus, error, token, user}.
 */
public class GetLogin {
    private int respStatus;
    private String error;
    private String token;
    private UserEntity user;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    public String getToken() {
        return token;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * Profile of the signed-in user. level and integral are plain ints, defaulting to 0 when the
     * response leaves them out.
     */
    public static class UserEntity {
        private String phone;
        private String headImgUrl;
        private String name;
        private int level;
        private int integral;

        public String getPhone() {
            return phone;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
