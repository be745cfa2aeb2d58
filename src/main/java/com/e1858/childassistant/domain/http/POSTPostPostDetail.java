/*
 * Pairs a post id with a token for a request about one post's details; the empty constructor
 * leaves both null. The field is spelled postsId, matching the key in the sample body, so any
 * mapping by field name uses that spelling.
 */
package com.e1858.childassistant.domain.http;

public class POSTPostPostDetail {


    /**
     * postsId : daf6c202b4f34c57a892644c6b246284
     * token : <TOKEN>
     */

    private String postsId;
    private String token;

    public POSTPostPostDetail() {
    }

    public POSTPostPostDetail(String postsId, String token) {
        this.postsId = postsId;
        this.token = token;
    }

    public String getPostsId() {
        return postsId;
    }

    public String getToken() {
        return token;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "POSTPostPostDetail{" +
                "postsId='" + postsId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
