/*
 * Holds a reply-list result: a status integer and error text at the top, then a list of reply
 * entries. Each entry carries post and board names, the reply text, two flags and a nested
 * description of the person who replied. Every type is a mutable holder filled through its setters
 * and read through its getters, with no checks or derived values, so fields stay at Java defaults
 * (null references, 0, false) until set. The three toString methods nest, so printing the outer
 * object prints every entry and its person in one string.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * Description :[回复循环实体]
 */
public class GETReplyPostList {

    /**
     * Stays null unless setError is called; toString then renders it as error='null' rather than
     * leaving it out.
     */
    private String error;
    /**
     * An int, so an unset status reads as 0; no value range is checked here.
     */
    private int respStatus;

    /**
     * setList stores the given reference and getList returns it unchanged, so edits made through
     * either side show in this object; null until set.
     */
    private List<ListEntity> list;

    public String getError() {
        return error;
    }

    public int getRespStatus() {
        return respStatus;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GETReplyPostList{" +
                "error='" + error + '\'' +
                ", respStatus=" + respStatus +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested type, so it is built without an outer instance; its simple name also appears
     * in other classes of this package, so code that imports another ListEntity must qualify this
     * one as GETReplyPostList.ListEntity.
     */
    public static class ListEntity {
        private String boardName;
        private boolean conceal;
        private String content;
        private String postName;
        private String replyId;
        private String postsId;

        /**
         * One nested person object per reply, null when never set, so a chain such as
         * getReplyPerson().getName() needs a null check first.
         */
        private ReplyPersonEntity replyPerson;
        private String replyTime;
        /**
         * state and conceal are independent booleans, both false by default; nothing here ties
         * them together.
         */
        private boolean state;

        public String getBoardName() {
            return boardName;
        }

        public boolean isConceal() {
            return conceal;
        }

        public String getContent() {
            return content;
        }

        public String getPostName() {
            return postName;
        }

        public String getReplyId() {
            return replyId;
        }

        public String getPostsId() {
            return postsId;
        }

        public ReplyPersonEntity getReplyPerson() {
            return replyPerson;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public boolean isState() {
            return state;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
        }

        public void setConceal(boolean conceal) {
            this.conceal = conceal;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public void setReplyPerson(ReplyPersonEntity replyPerson) {
            this.replyPerson = replyPerson;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "ListEntity{" +
                    "boardName='" + boardName + '\'' +
                    ", conceal=" + conceal +
                    ", content='" + content + '\'' +
                    ", postName='" + postName + '\'' +
                    ", replyId='" + replyId + '\'' +
                    ", replyPerson=" + replyPerson +
                    ", replyTime='" + replyTime + '\'' +
                    ", state=" + state +
                    '}';
        }

        /**
         * Same four fields as GetPostReplyList.ListEntity.ReplyPersonEntity, but the two are
         * distinct types, so one cannot be assigned to the other without copying field by field.
         */
        public static class ReplyPersonEntity {
            private String headImgUrl;
            /**
             * integral and level are plain ints with no bounds enforced; unset they read 0.
             */
            private int integral;
            private int level;
            private String name;

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public int getIntegral() {
                return integral;
            }

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "ReplyPersonEntity{" +
                        "headImgUrl='" + headImgUrl + '\'' +
                        ", integral=" + integral +
                        ", level=" + level +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}
