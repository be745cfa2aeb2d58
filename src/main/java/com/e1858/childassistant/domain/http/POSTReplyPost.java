/*
 * Holds the body of a reply request: a token, the post id, a reply id, accepterId and the text. In
 * the sample body postsId and replyId carry the same value, and nothing here checks or links the
 * two ids. The empty constructor leaves all five fields null.
 */
package com.e1858.childassistant.domain.http;

public class POSTReplyPost {


    /**
     * token : <TOKEN>
     * postsId : c3225b37b6494b89b381b92796bb3699
     * replyId : c3225b37b6494b89b381b92796bb3699
     * accepterId : <USER_ID>
     * content : dsdsd
     */

    private String token;
    private String postsId;
    private String replyId;
    private String accepterId;
    private String content;

    public POSTReplyPost() {

    }

    /**
     * Takes the five strings in field order. Since they share one type, swapping two arguments
     * still compiles.
     */
    public POSTReplyPost(String token, String postsId, String replyId, String accepterId, String content) {
        this.token = token;
        this.postsId = postsId;
        this.replyId = replyId;
        this.accepterId = accepterId;
        this.content = content;
    }


    public String getAccepterId() {
        return accepterId;
    }

    public String getContent() {
        return content;
    }

    public String getPostsId() {
        return postsId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getToken() {
        return token;
    }

    public void setAccepterId(String accepterId) {
        this.accepterId = accepterId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints all five fields quoted in declaration order, so any unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "POSTReplyPost{" +
                "token='" + token + '\'' +
                ", postsId='" + postsId + '\'' +
                ", replyId='" + replyId + '\'' +
                ", accepterId='" + accepterId + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
