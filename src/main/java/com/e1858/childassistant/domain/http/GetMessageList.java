/*
 * Response model for the message list. Each entry carries its id, texts and read flag. The entries
 * are filled from JSON by field name; only the read flag can be changed afterwards.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 消息列表的返回类: {respStatus, error, list}.
 */
public class GetMessageList {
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
     * One message. id is what single-message and delete requests send as messageId.
     */
    public static class ListEntity {
        private String id;
        private String title;
        private String content;
        private String createDate;
        /**
         * true once the message has been read.
         */
        private boolean state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public boolean isState() {
            return state;
        }

        /**
         * Lets the read flag change on the loaded entry without fetching the list again.
         */
        public void setState(boolean state) {
            this.state = state;
        }

        /**
         * Prints every field for logging and debugging.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", state=" + state +
                    '}';
        }
    }
}
