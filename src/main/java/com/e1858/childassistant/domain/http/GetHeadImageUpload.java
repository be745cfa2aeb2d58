/*
 * Holds an upload result of status, error text and a list of URL strings, built either empty and
 * filled through setters or all at once through the three-argument constructor.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

public class GetHeadImageUpload {

    private int respStatus;
    private String error;
    private List<String> url;

    /**
     * Leaves respStatus at 0 and both error and url at null until the setters run.
     */
    public GetHeadImageUpload() {
    }

    /**
     * Stores the given list reference directly, so later changes to the caller's list show through
     * getUrl.
     */
    public GetHeadImageUpload(int respStatus, String error, List<String> url) {
        this.respStatus = respStatus;
        this.error = error;
        this.url = url;
    }

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "GetHeadImageUpload{" +
                "respStatus=" + respStatus +
                ", error='" + error + '\'' +
                ", url=" + url +
                '}';
    }
}
