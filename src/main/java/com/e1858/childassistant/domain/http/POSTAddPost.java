/*
 * Bundles a token, a board id, a title, a text body and a list of picture strings for a request
 * that adds a post. The full constructor stores the given list reference as it is, so later
 * changes to that list are seen through getPiclist. The empty constructor leaves every field null.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

public class POSTAddPost {



    /**
     * token : <TOKEN>
     * boardId : 7f0d08af0b4a48faaf8f1b585231bccf
     * title : sss
     * content : sdfdsfdsf
     * piclist :
     */

    private String token;
    private String boardId;
    private String title;
    private String content;
    private List<String> piclist;

    public POSTAddPost(String token, String boardId, String title, String content, List<String> piclist) {
        this.token = token;
        this.boardId = boardId;
        this.title = title;
        this.content = content;
        this.piclist = piclist;
    }

    public POSTAddPost() {

    }

    /**
     * The accessors spell BoardID while the field is boardId, so bean-style tools see a property
     * named boardID rather than boardId.
     */
    public String getBoardID() {
        return boardId;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPiclist() {
        return piclist;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public void setBoardID(String boardId) {
        this.boardId = boardId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPiclist(List<String> piclist) {
        this.piclist = piclist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
