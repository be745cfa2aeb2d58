/*
 * Pairs a token with a reply id for a request that deletes a reply. It can be built in one step
 * with the two-argument constructor, or empty and then filled by the setters. toString shows both
 * values quoted, with unset ones as 'null'.
 */
package com.e1858.childassistant.domain.http;

/**
 * 删除回复的请求参数类
 */
public class POSTDeleteReplyPost {


    /**
     * token :
     * replyId :
     */

    private String token;
    private String replyId;

    public POSTDeleteReplyPost(String token, String replyId) {
        this.token = token;
        this.replyId = replyId;
    }

    public POSTDeleteReplyPost() {
    }


    public String getReplyId() {
        return replyId;
    }

    public String getToken() {
        return token;
    }



    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "POSTDeleteReplyPost{" +
                "token='" + token + '\'' +
                ", replyId='" + replyId + '\'' +
                '}';
    }
}
