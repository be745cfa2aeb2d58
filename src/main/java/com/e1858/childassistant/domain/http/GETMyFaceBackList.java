/*
 * Holds a list of feedback entries for activities, alongside a status number and error text. Each
 * entry bundles the activity's image, dates and title with the feedback date and content, the
 * reply and the replier's name, and a list of picture strings. The outer object and the entries
 * are plain holders: every field is set only through its setter and read back unchanged through
 * its getter. Only the nested ListEntity implements Serializable, so a single entry can be written
 * to a Java object stream while the outer class cannot.
 */
package com.e1858.childassistant.domain.http;

import java.io.Serializable;
import java.util.List;

/*
    我反馈过的活动   返回值
 */
public class GETMyFaceBackList{


    private int              respStatus;
    private String           error;
    /**
     * Null until setList runs; getList hands back this same reference, so callers must check for
     * null before iterating.
     */
    private List<ListEntity> list;

    public String getError(){
        return error;
    }


    public List<ListEntity> getList(){
        return list;
    }


    public int getRespStatus(){
        return respStatus;
    }


    public void setError(String error){
        this.error=error;
    }


    public void setList(List<ListEntity> list){
        this.list=list;
    }


    public void setRespStatus(int respStatus){
        this.respStatus=respStatus;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
     * removing a field can stop earlier serialized entries from being read back.
     */
    public static class ListEntity implements Serializable{
        private String       activityImage;
        private String       activityDate;
        private String       activityColseDate;
        private String       activityTitle;
        private String       replyerName;
        private String       feedbackDate;
        private String       content;
        private String       replyContent;
        /**
         * The picture list is stored and returned as the same reference, with no copy on set or
         * get.
         */
        private List<String> picList;

        public String getActivityColseDate(){
            return activityColseDate;
        }


        public String getActivityDate(){
            return activityDate;
        }


        public String getActivityImage(){
            return activityImage;
        }


        public String getActivityTitle(){
            return activityTitle;
        }


        public String getContent(){
            return content;
        }


        public String getFeedbackDate(){
            return feedbackDate;
        }


        public List<String> getPicList(){
            return picList;
        }


        public String getReplyContent(){
            return replyContent;
        }


        public String getReplyerName(){
            return replyerName;
        }


        public void setActivityColseDate(String activityColseDate){
            this.activityColseDate=activityColseDate;
        }


        public void setActivityDate(String activityDate){
            this.activityDate=activityDate;
        }


        public void setActivityImage(String activityImage){
            this.activityImage=activityImage;
        }


        public void setActivityTitle(String activityTitle){
            this.activityTitle=activityTitle;
        }


        public void setContent(String content){
            this.content=content;
        }


        public void setFeedbackDate(String feedbackDate){
            this.feedbackDate=feedbackDate;
        }


        public void setPicList(List<String> picList){
            this.picList=picList;
        }


        public void setReplyContent(String replyContent){
            this.replyContent=replyContent;
        }


        public void setReplyerName(String replyerName){
            this.replyerName=replyerName;
        }


    }
}
