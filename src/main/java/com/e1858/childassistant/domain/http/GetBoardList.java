/*
 * Holds a board list: status, error text and a list of boards, each with an identifier, name,
 * image link and a list of child boards. The child board type repeats those three string fields
 * but keeps its own childBoard as Object. Nesting is therefore typed only two levels deep, and
 * anything below is left untyped. Everything is plain mutable state exposed through getters and
 * setters and printed by nested toString methods.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * Description :[获取所有板块(子板块列表)]
 */
public class GetBoardList {

    private int respStatus;
    private String error;

    /**
     * Null until setList runs; top-level entries are ListEntity and their children are
     * ChildBoardEntity.
     */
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

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GetBoardList{" +
                "respStatus=" + respStatus +
                ", error='" + error + '\'' +
                ", list=" + list +
                '}';
    }

    public static class ListEntity {
        private String boardId;
        private String name;
        private String imageUrl;

        /**
         * Typed list of the next level; when it is never set, toString shows childBoard=null
         * rather than [].
         */
        private List<ChildBoardEntity> childBoard;

        public String getBoardId() {
            return boardId;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<ChildBoardEntity> getChildBoard() {
            return childBoard;
        }

        public void setBoardId(String boardId) {
            this.boardId = boardId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setChildBoard(List<ChildBoardEntity> childBoard) {
            this.childBoard = childBoard;
        }

        @Override
        public String toString() {
            return "ListEntity{" +
                    "boardId='" + boardId + '\'' +
                    ", name='" + name + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", childBoard=" + childBoard +
                    '}';
        }

        /**
         * Static and nested inside ListEntity, so code outside refers to it as
         * GetBoardList.ListEntity.ChildBoardEntity.
         */
        public static class ChildBoardEntity {
            private String boardId;
            private String name;
            private String imageUrl;
            /**
             * Object rather than a list of ChildBoardEntity, so deeper levels come back untyped
             * and must be checked with instanceof before use; toString prints whatever it holds
             * through that value's own toString.
             */
            private Object childBoard;

            public String getBoardId() {
                return boardId;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public Object getChildBoard() {
                return childBoard;
            }

            public void setBoardId(String boardId) {
                this.boardId = boardId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setChildBoard(Object childBoard) {
                this.childBoard = childBoard;
            }

            @Override
            public String toString() {
                return "ChildBoardEntity{" +
                        "boardId='" + boardId + '\'' +
                        ", name='" + name + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", childBoard=" + childBoard +
                        '}';
            }
        }
    }
}
