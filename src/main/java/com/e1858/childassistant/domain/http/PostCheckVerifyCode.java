/*
 * Carries a mobile number, a verification code and a type code for a request that checks that
 * code. The type follows the same 1, 2, 3 numbering as PostChangePassword, through this class's
 * own Register, ForgetPassword and ChangePassword fields.
 */
package com.e1858.childassistant.domain.http;

/**
 * 校验验证码的请求参数类
 */
public class PostCheckVerifyCode {


    /**
     * mobile : bf5bb624bcd049d3a823d9d4933c8236
     * verifyCode : c4087cfdc456478c8a7045e896c8083a
     * type : 1
     */

    private String mobile;
    private String verifyCode;
    private int type;
    public static int Register = 1;
    public static int ForgetPassword = 2;
    public static int ChangePassword = 3;

    public PostCheckVerifyCode() {
    }

    public PostCheckVerifyCode(String mobile, String verifyCode, int type) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * type is an int and prints unquoted, so an object from the empty constructor reads
     * mobile='null', verifyCode='null', type=0.
     */
    @Override
    public String toString() {
        return "PostCheckVerifyCode{" +
                "mobile='" + mobile + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", type=" + type +
                '}';
    }
}
