/*
 * Paged request body for a post's replies. postsId picks the post; offset and count select the
 * page.
 */
package com.e1858.childassistant.domain.http;

/**
 * 帖子回复列表的请求参数类: {postsId, offset, count}.
 */
public class PostReplyList {
    private String postsId;
    private int offset;
    private int count;

    public PostReplyList(String postsId, int offset, int count) {
        this.postsId = postsId;
        this.offset = offset;
        this.count = count;
    }
}
