/*
 * Carries a token, a reply id and a boolean conceal flag for a request that sets that flag on a
 * reply. It has the same shape as POSTSetPostConceal.
 */
package com.e1858.childassistant.domain.http;

public class POSTSetReplyConceal {


    /**
     * token : <TOKEN>
     * replyId : 1
     * isConceal : true
     */

    private String token;
    private String replyId;
    /**
     * Reads false after the empty constructor. The getter is isConceal() and the setter is
     * setIsConceal, so bean-style tools see a property named conceal for reading.
     */
    private boolean isConceal;


    public POSTSetReplyConceal() {

    }


    public POSTSetReplyConceal(String token, String replyId, boolean isConceal) {
        this.token = token;
        this.replyId = replyId;
        this.isConceal = isConceal;
    }

    public String getReplyId() {
        return replyId;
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

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
