/*
 * Holds a page of post summaries with a status number and error text. Each PostListEntity carries
 * a post's id, module name, title, content, creator, creation date, counters, flags and picture
 * list. Accessors move one field in or out with no checks, and toString on the outer class prints
 * the list, which calls toString on each entry. PostListEntity has the same fields as
 * GETPostPostDetail.PostsEntity except createrName, and the two are separate types with no shared
 * parent beyond Object.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/*
 *帖子列表
 */
public class GETPostPostsList{


    private String               error;
    private int                  respStatus;
    /**
     * Null until setList runs; getList returns that same list, so callers that add or remove
     * entries change this object's contents.
     */
    private List<PostListEntity> list;

    public String getError(){
        return error;
    }


    public List<PostListEntity> getList(){
        return list;
    }


    public int getRespStatus(){
        return respStatus;
    }


    public void setError(String error){
        this.error=error;
    }


    public void setList(List<PostListEntity> list){
        this.list=list;
    }


    public void setRespStatus(int respStatus){
        this.respStatus=respStatus;
    }

@Override
    public String toString(){
        // The list prints through its own toString; for an ArrayList of two entries that gives
        // [PostListEntity{...}, PostListEntity{...}], and a null list prints as list=null.
        return "GETPostPostsList{"+
                "error='"+error+'\''+
                ", respStatus="+respStatus+
                ", list="+list+
                '}';
    }

    public static class PostListEntity{
        private int          commentNum;
        /**
         * Booleans such as conceal, essence and state read false when never set, and the ints
         * commentNum, daShangNum and viewNum read 0.
         */
        private boolean      conceal;
        private String       content;
        private String       createDate;
        private String       creater;
        private int          daShangNum;
        private boolean      essence;
        /**
         * The field names isHot, isReward and isTop already start with is. Their getters are
         * therefore isIsHot, isIsReward and isIsTop, while the setters are setIsHot, setIsReward
         * and setIsTop.
         */
        private boolean      isHot;
        private boolean      isReward;
        private boolean      isTop;
        private String       modeuleName;
        private String       postsId;
        private boolean      state;
        private String       title;
        private int          viewNum;
        /**
         * Stored and handed back as the same list reference, and null until setPicList runs.
         */
        private List<String> picList;

        public int getCommentNum(){
            return commentNum;
        }


        public String getContent(){
            return content;
        }


        public String getCreateDate(){
            return createDate;
        }


        public String getCreater(){
            return creater;
        }


        public int getDaShangNum(){
            return daShangNum;
        }


        public String getModeuleName(){
            return modeuleName;
        }


        public List<String> getPicList(){
            return picList;
        }


        public String getPostsId(){
            return postsId;
        }


        public String getTitle(){
            return title;
        }


        public int getViewNum(){
            return viewNum;
        }


        public boolean isConceal(){
            return conceal;
        }


        public boolean isEssence(){
            return essence;
        }


        public boolean isIsHot(){
            return isHot;
        }


        public boolean isIsReward(){
            return isReward;
        }


        public boolean isIsTop(){
            return isTop;
        }


        public boolean isState(){
            return state;
        }


        public void setCommentNum(int commentNum){
            this.commentNum=commentNum;
        }


        public void setConceal(boolean conceal){
            this.conceal=conceal;
        }


        public void setContent(String content){
            this.content=content;
        }


        public void setCreateDate(String createDate){
            this.createDate=createDate;
        }


        public void setCreater(String creater){
            this.creater=creater;
        }


        public void setDaShangNum(int daShangNum){
            this.daShangNum=daShangNum;
        }


        public void setEssence(boolean essence){
            this.essence=essence;
        }


        public void setIsHot(boolean isHot){
            this.isHot=isHot;
        }


        public void setIsReward(boolean isReward){
            this.isReward=isReward;
        }


        public void setIsTop(boolean isTop){
            this.isTop=isTop;
        }


        public void setModeuleName(String modeuleName){
            this.modeuleName=modeuleName;
        }


        public void setPicList(List<String> picList){
            this.picList=picList;
        }


        public void setPostsId(String postsId){
            this.postsId=postsId;
        }


        public void setState(boolean state){
            this.state=state;
        }


        public void setTitle(String title){
            this.title=title;
        }


        public void setViewNum(int viewNum){
            this.viewNum=viewNum;
        }

        @Override
        public String toString(){
            // Fields print in declaration order with strings quoted; for example, a post with
            // title Hi and viewNum 7 shows title='Hi' and viewNum=7 near the end, followed by
            // picList.
            return "PostListEntity{"+
                    "commentNum="+commentNum+
                    ", conceal="+conceal+
                    ", content='"+content+'\''+
                    ", createDate='"+createDate+'\''+
                    ", creater='"+creater+'\''+
                    ", daShangNum="+daShangNum+
                    ", essence="+essence+
                    ", isHot="+isHot+
                    ", isReward="+isReward+
                    ", isTop="+isTop+
                    ", modeuleName='"+modeuleName+'\''+
                    ", postsId='"+postsId+'\''+
                    ", state="+state+
                    ", title='"+title+'\''+
                    ", viewNum="+viewNum+
                    ", picList="+picList+
                    '}';
        }
    }

}
