/*
 * Pairs a post id with a token for a reward-post request, in the same shape as POSTPostPostDetail.
 * The empty constructor leaves both null, and toString prints the post id first, both values
 * quoted.
 */
package com.e1858.childassistant.domain.http;

public class POSTRewardPost {


    /**
     * postsId : daf6c202b4f34c57a892644c6b246284
     * token : <TOKEN>
     */

    private String postsId;
    private String token;

    public POSTRewardPost() {
    }

    public POSTRewardPost(String postsId, String token) {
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
        return "POSTRewardPost{" +
                "postsId='" + postsId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
