/*
 * Response model for the video categories. Its fields are filled from JSON keys of the same names
 * and are only read through getters.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 视频分类列表的返回类: {respStatus, error, list}.
 */
public class GETGetVideoTypeList {
    private int respStatus;
    private String error;
    private List<ListEntity> list;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One category entry: the id to request with and the name to display.
     */
    public static class ListEntity {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
