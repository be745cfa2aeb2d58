/*
 * Response model for calls that return only a status. Callers compare respStatus with 0 and show
 * error otherwise.
 */
package com.e1858.childassistant.domain.http;

/**
 * 只有状态的返回类: {respStatus, error}. respStatus 0 means success.
 */
public class SimpleRespStatus {
    private int respStatus;
    private String error;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    /**
     * Prints both fields for logging a failed call.
     */
    @Override
    public String toString() {
        return "SimpleRespStatus{" +
                "respStatus=" + respStatus +
                ", error='" + error + '\'' +
                '}';
    }
}
