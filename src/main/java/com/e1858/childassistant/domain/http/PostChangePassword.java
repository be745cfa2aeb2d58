/*
 * Holds the parameters of a password request: a verification code, a type code, the old and new
 * passwords and a token. The type field takes one of the three static codes declared here.
 * toString prints every field, both passwords included.
 */
package com.e1858.childassistant.domain.http;

/**
 * 修改密码
 */
public class PostChangePassword {


    /**
     * verifyCode : 940454
     * type : 1
     * oldPassword :
     * aNewPassword :
     * token
     */

    private String verifyCode; //验证码
    private int type;   //1注册用户，2忘记密码，3修改密码
    private String oldPassword;
    private String aNewPassword;
    private String token;
    /**
     * Codes for the type field, matching the numbering noted beside type. PostCheckVerifyCode
     * declares the same three values.
     */
    public static int Register = 1;
    public static int ForgetPassword = 2;
    public static int ChangePassword = 3;

    public PostChangePassword() {
    }

    /**
     * Takes the five values in field order; pass one of the static codes as type, for example
     * ChangePassword, which is 3.
     */
    public PostChangePassword(String verifyCode, int type, String oldPassword, String aNewPassword, String token) {
        this.verifyCode = verifyCode;
        this.type = type;
        this.oldPassword = oldPassword;
        this.aNewPassword = aNewPassword;
        this.token = token;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getaNewPassword() {
        return aNewPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setaNewPassword(String aNewPassword) {
        this.aNewPassword = aNewPassword;
    }

    @Override
    public String toString() {
        return "PostChangePassword{" +
                "verifyCode='" + verifyCode + '\'' +
                ", type=" + type +
                ", oldPassword='" + oldPassword + '\'' +
                ", aNewPassword='" + aNewPassword + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
