/*
 * Holds a post's reply thread: status, error text and a list of replies. Each reply carries its
 * text, time, the replier's id, two flags, a nested person description and a list of comments.
 * Each comment records who wrote it and who it is addressed to, with a flag for each side, so a
 * reply and its comments form a two-level tree. All types are mutable holders read and written
 * through accessors with no checks; ints start at 0, booleans at false and references at null.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

public class GetPostReplyList {

    private String error;
    private int respStatus;

    /**
     * Keeps the given list's order and reference; nothing here sorts, filters or copies it.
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

    /**
     * Prints each entry through ListEntity's toString, which this ListEntity does not override, so
     * entries appear in Object's default class-name@hash form rather than as field values.
     */
    @Override
    public String toString() {
        return "GetPostReplyList{" +
                "error='" + error + '\'' +
                ", respStatus=" + respStatus +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested reply type, distinct from GETReplyPostList.ListEntity even though both carry
     * content, replyId, replyPerson, replyTime, state and conceal, so values must be copied field
     * by field to move between them.
     */
    public static class ListEntity {
        private String content;
        private String replyId;

        private ReplyPersonEntity replyPerson;
        private String replyTime;
        /**
         * Holds the replier's id as its own string beside replyPerson, whose type has a name but
         * no id field.
         */
        private String replyerId;
        private boolean state;
        /**
         * Both flags default to false and are set independently of each other.
         */
        private boolean conceal;

        public boolean isConceal() {

            return conceal;
        }

        public void setConceal(boolean conceal) {
            this.conceal = conceal;
        }

        /**
         * Declared between methods, which has no effect in Java; null until setCommentList runs,
         * so a reply without comments may return null rather than an empty list.
         */
        private List<CommentListEntity> commentList;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getContent() {
            return content;
        }

        public String getReplyId() {
            return replyId;
        }

        public ReplyPersonEntity getReplyPerson() {
            return replyPerson;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getReplyerId() {
            return replyerId;
        }

        public void setContent(String content) {
            this.content = content;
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

        public void setReplyerId(String replyerId) {
            this.replyerId = replyerId;
        }

        public List<CommentListEntity> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListEntity> commentList) {
            this.commentList = commentList;
        }

        /**
         * Same field set as GETReplyPostList.ListEntity.ReplyPersonEntity, but a separate type
         * that is not assignable to it.
         */
        public static class ReplyPersonEntity {
            private String headImgUrl;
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

        /**
         * One comment under a reply: the accepter fields describe the addressee and the replyer
         * fields the writer, each side with its own id, name and boolean flag.
         */
        public static class CommentListEntity {
            private String accepterId;
            /**
             * Both flags are stored per comment rather than derived, so nothing here compares
             * accepterId or replyerId with the enclosing reply's replyerId.
             */
            private boolean accepterIsFloorHost;
            private String accepterName;
            private String commentId;
            /**
             * Kept as a raw string; no time parsing happens here.
             */
            private String commentTime;
            private String content;
            private String replyerId;
            private boolean replyerIsFloorHost;
            private String replyerName;

            public String getAccepterId() {
                return accepterId;
            }

            public boolean isAccepterIsFloorHost() {
                return accepterIsFloorHost;
            }

            public String getAccepterName() {
                return accepterName;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getContent() {
                return content;
            }

            public String getReplyerId() {
                return replyerId;
            }

            public boolean isReplyerIsFloorHost() {
                return replyerIsFloorHost;
            }

            public String getReplyerName() {
                return replyerName;
            }

            public void setAccepterId(String accepterId) {
                this.accepterId = accepterId;
            }

            public void setAccepterIsFloorHost(boolean accepterIsFloorHost) {
                this.accepterIsFloorHost = accepterIsFloorHost;
            }

            public void setAccepterName(String accepterName) {
                this.accepterName = accepterName;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setReplyerId(String replyerId) {
                this.replyerId = replyerId;
            }

            public void setReplyerIsFloorHost(boolean replyerIsFloorHost) {
                this.replyerIsFloorHost = replyerIsFloorHost;
            }

            public void setReplyerName(String replyerName) {
                this.replyerName = replyerName;
            }

            /**
             * Prints all nine fields in declaration order; the two flags print bare as true or
             * false and every string is quoted, so a null name shows as accepterName='null'.
             */
            @Override
            public String toString() {
                return "CommentListEntity{" +
                        "accepterId='" + accepterId + '\'' +
                        ", accepterIsFloorHost=" + accepterIsFloorHost +
                        ", accepterName='" + accepterName + '\'' +
                        ", commentId='" + commentId + '\'' +
                        ", commentTime='" + commentTime + '\'' +
                        ", content='" + content + '\'' +
                        ", replyerId='" + replyerId + '\'' +
                        ", replyerIsFloorHost=" + replyerIsFloorHost +
                        ", replyerName='" + replyerName + '\'' +
                        '}';
            }
        }
    }
}
