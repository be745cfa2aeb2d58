/*
 * Holds a full circle listing: two totals, a status and error text, and two separate lists of post
 * entries named top and bottom. The two entry types share field names but differ in typing. The
 * top entry keeps content, createDate, creater, createrName, modeuleName and picList as Object.
 * The bottom entry types createDate and createrName as String and picList as List<String>, so code
 * reading both lists must cast or check types for top entries. All types are mutable holders with
 * no validation, so ints default to 0, booleans to false and references to null.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * Description :[全部圈子列表信息]
 */
public class GetAllBBSList {

    /**
     * memberNum and postNum are totals held on the outer object, not computed from the two lists,
     * and nothing keeps them in step with the list sizes.
     */
    private int memberNum;
    private int postNum;
    private int respStatus;
    private String error;

    /**
     * listTop and listBottom are independent lists with different element types; either may be
     * null while the other is set.
     */
    private List<ListTopEntity> listTop;

    private List<ListBottomEntity> listBottom;

    /**
     * Static nested entry type for listTop, constructed without an outer GetAllBBSList.
     */
    public static class ListTopEntity {
        private int commentNum;
        private boolean conceal;
        /**
         * Declared as Object, so any value that is set is returned unchanged, and toString prints
         * it through its own toString without quotes.
         */
        private Object content;
        private Object createDate;
        private Object creater;
        private Object createrName;
        /**
         * daShangNum, commentNum and viewNum are ints with no lower bound checked, so a negative
         * value would be kept as is.
         */
        private int daShangNum;
        private boolean essence;
        /**
         * Because the field name itself starts with is, the accessors repeat the prefix: isIsHot
         * reads it and setIsHot writes it, and isReward and isTop follow the same pattern.
         */
        private boolean isHot;
        private boolean isReward;
        private boolean isTop;
        private Object modeuleName;
        /**
         * Untyped here, unlike the List<String> picList of ListBottomEntity, so reading pictures
         * from a top entry needs an instanceof check before casting.
         */
        private Object picList;
        private String postsId;
        private boolean state;
        private String title;
        private int viewNum;

        public int getCommentNum() {
            return commentNum;
        }

        public boolean isConceal() {
            return conceal;
        }

        public Object getContent() {
            return content;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public Object getCreater() {
            return creater;
        }

        public Object getCreaterName() {
            return createrName;
        }

        public int getDaShangNum() {
            return daShangNum;
        }

        public boolean isEssence() {
            return essence;
        }

        public boolean isIsHot() {
            return isHot;
        }

        public boolean isIsReward() {
            return isReward;
        }

        public boolean isIsTop() {
            return isTop;
        }

        public Object getModeuleName() {
            return modeuleName;
        }

        public Object getPicList() {
            return picList;
        }

        public String getPostsId() {
            return postsId;
        }

        public boolean isState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setConceal(boolean conceal) {
            this.conceal = conceal;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public void setCreaterName(Object createrName) {
            this.createrName = createrName;
        }

        public void setDaShangNum(int daShangNum) {
            this.daShangNum = daShangNum;
        }

        public void setEssence(boolean essence) {
            this.essence = essence;
        }

        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public void setIsReward(boolean isReward) {
            this.isReward = isReward;
        }

        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
        }

        public void setModeuleName(Object modeuleName) {
            this.modeuleName = modeuleName;
        }

        public void setPicList(Object picList) {
            this.picList = picList;
        }

        public void setPostsId(String postsId) {
            this.postsId = postsId;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        /**
         * Prints fields in a fixed order that starts with postsId rather than following
         * declaration order; Object fields print bare, so a null content shows as content=null
         * while a null title shows as title='null'.
         */
        @Override
        public String toString() {
            return "ListTopEntity{" +
                    "postsId='" + postsId + '\'' +
                    ", modeuleName=" + modeuleName +
                    ", title='" + title + '\'' +
                    ", content=" + content +
                    ", commentNum=" + commentNum +
                    ", daShangNum=" + daShangNum +
                    ", isTop=" + isTop +
                    ", essence=" + essence +
                    ", isHot=" + isHot +
                    ", viewNum=" + viewNum +
                    ", creater=" + creater +
                    ", createrName=" + createrName +
                    ", createDate=" + createDate +
                    ", conceal=" + conceal +
                    ", picList=" + picList +
                    ", isReward=" + isReward +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * Entry type for listBottom; it has the same field names as ListTopEntity but is a separate
     * class, so a ListTopEntity cannot be placed in listBottom.
     */
    public static class ListBottomEntity {
        private int commentNum;
        private boolean conceal;
        private Object content;
        /**
         * Typed as String here, unlike the Object in ListTopEntity, so toString wraps it in
         * quotes.
         */
        private String createDate;
        private Object creater;
        private String createrName;
        private int daShangNum;
        private boolean essence;
        private boolean isHot;
        private boolean isReward;
        private boolean isTop;
        private Object modeuleName;
        private String postsId;
        private boolean state;
        private String title;
        private int viewNum;
        /**
         * Declared last; the getter returns the stored list itself, so edits through it change
         * this entry.
         */
        private List<String> picList;

        public int getCommentNum() {
            return commentNum;
        }

        public boolean isConceal() {
            return conceal;
        }

        public Object getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public Object getCreater() {
            return creater;
        }

        public String getCreaterName() {
            return createrName;
        }

        public int getDaShangNum() {
            return daShangNum;
        }

        public boolean isEssence() {
            return essence;
        }

        public boolean isIsHot() {
            return isHot;
        }

        public boolean isIsReward() {
            return isReward;
        }

        public boolean isIsTop() {
            return isTop;
        }

        public Object getModeuleName() {
            return modeuleName;
        }

        public String getPostsId() {
            return postsId;
        }

        public boolean isState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public int getViewNum() {
            return viewNum;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setConceal(boolean conceal) {
            this.conceal = conceal;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public void setDaShangNum(int daShangNum) {
            this.daShangNum = daShangNum;
        }

        public void setEssence(boolean essence) {
            this.essence = essence;
        }

        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public void setIsReward(boolean isReward) {
            this.isReward = isReward;
        }

        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
        }

        public void setModeuleName(Object modeuleName) {
            this.modeuleName = modeuleName;
        }

        public void setPostsId(String postsId) {
            this.postsId = postsId;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        /**
         * Unlike the top entry, createrName and createDate print quoted and picList comes last; a
         * list holding the strings a and b shows as picList=[a, b].
         */
        @Override
        public String toString() {
            return "ListBottomEntity{" +
                    "postsId='" + postsId + '\'' +
                    ", modeuleName=" + modeuleName +
                    ", title='" + title + '\'' +
                    ", content=" + content +
                    ", commentNum=" + commentNum +
                    ", daShangNum=" + daShangNum +
                    ", isTop=" + isTop +
                    ", essence=" + essence +
                    ", isHot=" + isHot +
                    ", viewNum=" + viewNum +
                    ", creater=" + creater +
                    ", createrName='" + createrName + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", conceal=" + conceal +
                    ", isReward=" + isReward +
                    ", state=" + state +
                    ", picList=" + picList +
                    '}';
        }
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns the stored reference, which stays null until setListTop runs.
     */
    public List<ListTopEntity> getListTop() {
        return listTop;
    }

    public List<ListBottomEntity> getListBottom() {
        return listBottom;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setListTop(List<ListTopEntity> listTop) {
        this.listTop = listTop;
    }

    public void setListBottom(List<ListBottomEntity> listBottom) {
        this.listBottom = listBottom;
    }

    /**
     * Prints both lists through each entry's toString, so a large listing yields a long string; an
     * empty list prints as [] and an unset one as null.
     */
    @Override
    public String toString() {
        return "GetAllBBSList{" +
                "memberNum=" + memberNum +
                ", postNum=" + postNum +
                ", respStatus=" + respStatus +
                ", error='" + error + '\'' +
                ", listTop=" + listTop +
                ", listBottom=" + listBottom +
                '}';
    }
}
