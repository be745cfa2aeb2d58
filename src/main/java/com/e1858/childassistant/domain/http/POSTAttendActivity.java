/*
 * Holds the body of an activity sign-up request: a token plus a nested SignUpInfo with the
 * activity id, contact fields and a count. SignUpInfo is an inner, non-static class, so each one
 * is created from an existing POSTAttendActivity with outer.new SignUpInfo(...) and keeps a link
 * to that object. The outer class has no setters, so its token and signUp are fixed by the
 * two-argument constructor. An object made with the empty constructor keeps both null.
 */
package com.e1858.childassistant.domain.http;

public class POSTAttendActivity {

    /**
     * signUp : {"activityId":"MwieFZXfU9Et2GQuisHgiw","name":"user01","phone":"13000000000","qq":"10000","wechat":"wechat","applyNumber":2}
     * token : <TOKEN>
     */
    String token;
    /**
     * This field and the package-private token above it are set only through the constructor.
     */
    private SignUpInfo signUp;

    public POSTAttendActivity(SignUpInfo signUp, String token) {
        this.signUp = signUp;
        this.token = token;
    }

    public POSTAttendActivity() {

    }

    @Override
    public String toString() {
        return "POSTAttendActivity{" +
                "signUp=" + signUp +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Its toString reads the enclosing object's token through POSTAttendActivity.this. So the
     * printed token is the one from the instance used to create this info, which need not be the
     * instance it is later passed to.
     */
    public class SignUpInfo {

        public SignUpInfo(String activityId, String name, String phone, String qq, String wechat, int applyNumber) {
            this.activityId = activityId;
            this.name = name;
            this.phone = phone;
            this.qq = qq;
            this.wechat = wechat;
            this.applyNumber = applyNumber;
        }

        /**
         * activityId : MwieFZXfU9Et2GQuisHgiw
         * name : user01
         * phone : 13000000000
         * qq : 10000
         * wechat : wechat
         * applyNumber : 2
         */


        private String activityId;
        private String name;
        private String phone;
        private String qq;
        private String wechat;
        /**
         * Count sent with the sign-up; 2 in the sample body.
         */
        private int applyNumber;

        public String getActivityId() {
            return activityId;
        }

        public int getApplyNumber() {
            return applyNumber;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setApplyNumber(int applyNumber) {
            this.applyNumber = applyNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        /**
         * Labels itself POSTAttendActivity and includes the enclosing token. When the info was
         * created from the same outer object, the outer toString, which embeds this one, prints
         * the token twice.
         */
        @Override
        public String toString() {
            return "POSTAttendActivity{" +
                    "token='" + POSTAttendActivity.this.token + '\'' +
                    ", activityId='" + activityId + '\'' +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", qq='" + qq + '\'' +
                    ", wechat='" + wechat + '\'' +
                    ", applyNumber=" + applyNumber +
                    '}';
        }
    }


}
