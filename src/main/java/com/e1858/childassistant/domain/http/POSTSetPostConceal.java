/*
 * Carries a token, a post id and a boolean conceal flag for a request that sets that flag on a
 * post. The two-argument-plus-flag constructor fills all three at once.
 */
package com.e1858.childassistant.domain.http;

public class POSTSetPostConceal {


    /**
     * token : <TOKEN>
     * postsId : 1
     * isConceal : true
     */

    private String token;
    private String postsId;
    /**
     * Reads false after the empty constructor. Its getter is isConceal() while its setter is
     * setIsConceal, so the two accessor names do not mirror each other.
     */
    private boolean isConceal;


    public POSTSetPostConceal() {

    }


    public POSTSetPostConceal(String token, String postsId, boolean isConceal) {
        this.token = token;
        this.postsId = postsId;
        this.isConceal = isConceal;
    }

    public String getPostsId() {
        return postsId;
    }

    public String getToken() {
        return token;
    }

    public boolean isConceal() {
        return isConceal;
    }

    public void setIsConceal(boolean isConceal) {
        this.isConceal = isConceal;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
