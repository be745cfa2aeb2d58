/*
 * Bundles two ints, offset and count, with a token for a message list request. The empty
 * constructor leaves both ints at 0 and the token null, matching the sample body. The
 * three-argument constructor takes offset first; since both are ints, swapping the first two
 * arguments compiles silently. toString prints the ints unquoted and the token quoted.
 */
package com.e1858.childassistant.domain.http;

public class PostMessageList {

    /**
     * offset : 0
     * count : 0
     * token :
     */

    private int offset;
    private int count;
    private String token;

    public PostMessageList() {
    }

    public PostMessageList(int offset, int count, String token) {
        this.offset = offset;
        this.count = count;
        this.token = token;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public String getToken() {
        return token;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "PostMessageList{" +
                "offset=" + offset +
                ", count=" + count +
                ", token='" + token + '\'' +
                '}';
    }
}
