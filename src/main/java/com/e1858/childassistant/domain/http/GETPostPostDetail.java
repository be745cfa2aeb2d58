/*
 * Holds the full detail of one post together with its author, plus a status number and error text.
 * PostsEntity carries the post's text, counters, flags, creator fields and picture list.
 * UserEntity carries the author's avatar URL, phone, name, level and points. Both nested classes
 * are plain holders whose accessors read or write one field without checks, and toString on the
 * outer class nests the two entities' own toString output. Boolean fields named isTop, isHot and
 * isReward get accessors isIsTop, setIsTop and so on, so code that calls them must use the doubled
 * names.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/*
 * 帖子全部信息
 */
public class GETPostPostDetail{


    private PostsEntity posts;
    /**
     * Null until setUser runs, in which case toString prints user=null.
     */
    private UserEntity  user;
    private int         respStatus;
    private String      error;

    public String getError(){
        return error;
    }


    public PostsEntity getPosts(){
        return posts;
    }


    public int getRespStatus(){
        return respStatus;
    }


    public UserEntity getUser(){
        return user;
    }


    public void setError(String error){
        this.error=error;
    }


    public void setPosts(PostsEntity posts){
        this.posts=posts;
    }


    public void setRespStatus(int respStatus){
        this.respStatus=respStatus;
    }


    public void setUser(UserEntity user){
        this.user=user;
    }

    @Override
    public String toString(){
        return "GETPostPostDetail{"+
                "posts="+posts+
                ", user="+user+
                ", respStatus="+respStatus+
                ", error='"+error+'\''+
                '}';
    }

    /**
     * Has the same fields as GETPostPostsList.PostListEntity plus createrName. The two classes
     * share no type, so a value of one cannot be passed where the other is expected without
     * copying field by field.
     */
    public static class PostsEntity{
        private String       postsId;
        private String       modeuleName;
        private String       title;
        private String       content;
        private int          commentNum;
        /**
         * Counter ints such as commentNum, daShangNum and viewNum default to 0 when never set, as
         * every primitive field here does.
         */
        private int          daShangNum;
        private boolean      isTop;
        private boolean      essence;
        private boolean      isHot;
        private int          viewNum;
        private String       creater;
        /**
         * Typed Object, unlike the String creater, so it keeps any value stored, including null,
         * and toString prints it without quotes.
         */
        private Object       createrName;
        private String       createDate;
        private boolean      conceal;
        private boolean      isReward;
        private boolean      state;
        /**
         * Stored and returned as the same reference; it is null until setPicList runs, which
         * toString prints as picList=null.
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


        public Object getCreaterName(){
            return createrName;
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


        /**
         * Getter for the boolean field isHot; the is prefix is added to the field name, giving
         * isIsHot.
         */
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


        public void setCreaterName(Object createrName){
            this.createrName=createrName;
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
            // Strings are printed inside single quotes, while numbers, booleans, createrName and
            // picList are not. So a null title prints as title='null' while a null picList prints
            // as picList=null.
            return "PostsEntity{"+
                    "postsId='"+postsId+'\''+
                    ", modeuleName='"+modeuleName+'\''+
                    ", title='"+title+'\''+
                    ", content='"+content+'\''+
                    ", commentNum="+commentNum+
                    ", daShangNum="+daShangNum+
                    ", isTop="+isTop+
                    ", essence="+essence+
                    ", isHot="+isHot+
                    ", viewNum="+viewNum+
                    ", creater='"+creater+'\''+
                    ", createrName="+createrName+
                    ", createDate='"+createDate+'\''+
                    ", conceal="+conceal+
                    ", isReward="+isReward+
                    ", state="+state+
                    ", picList="+picList+
                    '}';
        }
    }

    /**
     * Each field has one getter and one setter that pass the value through unchanged; level and
     * integral are ints that read 0 until set.
     */
    public static class UserEntity{
        private String headImgUrl;
        private String phone;
        private String name;
        /**
         * Typed Object, so whatever value is stored is kept as is, and callers check the runtime
         * type before casting.
         */
        private Object userPwd;
        private int    level;
        private int    integral;

        public String getHeadImgUrl(){
            return headImgUrl;
        }


        public int getIntegral(){
            return integral;
        }


        public int getLevel(){
            return level;
        }


        public String getName(){
            return name;
        }


        public String getPhone(){
            return phone;
        }


        public Object getUserPwd(){
            return userPwd;
        }


        public void setHeadImgUrl(String headImgUrl){
            this.headImgUrl=headImgUrl;
        }


        public void setIntegral(int integral){
            this.integral=integral;
        }


        public void setLevel(int level){
            this.level=level;
        }


        public void setName(String name){
            this.name=name;
        }


        public void setPhone(String phone){
            this.phone=phone;
        }


        public void setUserPwd(Object userPwd){
            this.userPwd=userPwd;
        }

        @Override
        public String toString(){
            // Prints every field and quotes only the three String fields; for example, name Tom
            // and level 2 appear as name='Tom' and level=2.
            return "UserEntity{"+
                    "headImgUrl='"+headImgUrl+'\''+
                    ", phone='"+phone+'\''+
                    ", name='"+name+'\''+
                    ", userPwd="+userPwd+
                    ", level="+level+
                    ", integral="+integral+
                    '}';
        }
    }
}
