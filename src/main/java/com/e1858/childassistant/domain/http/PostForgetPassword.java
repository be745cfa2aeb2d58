/*
 * Holds a mobile number and a new password for a forgotten-password request. The field is
 * aNewPassword while its accessors are getNewPassword and setNewPassword, so bean-style tools see
 * a property named newPassword. toString uses that same label, as in the sample body.
 */
package com.e1858.childassistant.domain.http;

/**
 * 忘记密码
 */
public class PostForgetPassword {


    /**
     * mobile : 2eaebce6f19a4ae5a56619277b51da57
     * newPassword : 0d6ab782e52b43d0ac81abc5acbeee90
     */

    private String mobile;
    private String aNewPassword;

    public PostForgetPassword() {
    }

    public PostForgetPassword(String mobile, String aNewPassword) {
        this.mobile = mobile;
        this.aNewPassword = aNewPassword;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewPassword() {
        return aNewPassword;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String aNewPassword) {
        this.aNewPassword = aNewPassword;
    }

    @Override
    public String toString() {
        return "PostForgetPassword{" +
                "mobile='" + mobile + '\'' +
                ", newPassword='" + aNewPassword + '\'' +
                '}';
    }
}
