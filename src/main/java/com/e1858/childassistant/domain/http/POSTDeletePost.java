/*
 * Pairs a token with a post id as the parameters of a delete-post request. The empty constructor
 * leaves both null for the setters to fill. toString prints both values quoted, the token first,
 * so unset fields show as 'null'.
 */
package com.e1858.childassistant.domain.http;

/**
 * 删除帖子的请求参数类
 */
public class POSTDeletePost {


    /**
     * token :
     * postId :
     */

    private String token;
    private String postId;

    public POSTDeletePost(String token, String postId) {
        this.token = token;
        this.postId = postId;
    }

    public POSTDeletePost() {
    }

    public String getPostId() {
        return postId;
    }

    public String getToken() {
        return token;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "POSTDeletePost{" +
                "token='" + token + '\'' +
                ", postId='" + postId + '\'' +
                '}';
    }
}
