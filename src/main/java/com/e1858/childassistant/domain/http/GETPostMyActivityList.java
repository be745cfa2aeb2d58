/*
 * Holds a list of activity entries with a status number and error text. Each ListEntity records an
 * activity's dates, id, title, image URL, counts, state codes and a flag for the user's own
 * feedback. Seven details (address, fee, phone, description, latitude, longitude and remark) are
 * typed Object, so whatever value is put in is kept as is, and a reader must check its runtime
 * type before using it. Every accessor reads or writes one field with no checks. Neither class
 * overrides toString, so printing one gives the default class name and hash.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

public class GETPostMyActivityList{


    private int              respStatus;
    private String           error;
    /**
     * Null until setList runs; getList returns the same reference.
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

    public static class ListEntity{
        private String activityDate;
        /**
         * Declared as Object, so getAddress returns whatever type was stored, or null, and callers
         * need a type check before casting.
         */
        private Object address;
        private Object fee;
        private Object phone;
        private Object description;
        private Object latitude;
        /**
         * A primitive boolean, so it reads false when never set.
         */
        private boolean myFeedback;
        /**
         * A plain int code with no named values here; it defaults to 0, as do state, applyNumber
         * and applyTotal.
         */
        private int     myActivityState;
        private Object longitude;
        private String activityId;
        private String closeDate;
        private int    applyNumber;
        private String title;
        private int    state;
        /**
         * No check here ties applyNumber to applyTotal; a display such as 12 of 30 reads the two
         * getters independently.
         */
        private int    applyTotal;
        private Object remark;
        private String imageUrl;

        public String getActivityDate(){
            return activityDate;
        }


        public String getActivityId(){
            return activityId;
        }


        public Object getAddress(){
            return address;
        }


        public int getApplyNumber(){
            return applyNumber;
        }


        public int getApplyTotal(){
            return applyTotal;
        }


        public String getCloseDate(){
            return closeDate;
        }


        public Object getDescription(){
            return description;
        }


        public Object getFee(){
            return fee;
        }


        public String getImageUrl(){
            return imageUrl;
        }


        public Object getLatitude(){
            return latitude;
        }


        public Object getLongitude(){
            return longitude;
        }


        public int getMyActivityState(){
            return myActivityState;
        }


        public Object getPhone(){
            return phone;
        }


        public Object getRemark(){
            return remark;
        }


        public int getState(){
            return state;
        }


        public String getTitle(){
            return title;
        }


        /**
         * The boolean getter uses the is prefix, so it is isMyFeedback while the setter is
         * setMyFeedback.
         */
        public boolean isMyFeedback(){
            return myFeedback;
        }


        public void setActivityDate(String activityDate){
            this.activityDate=activityDate;
        }


        public void setActivityId(String activityId){
            this.activityId=activityId;
        }


        public void setAddress(Object address){
            this.address=address;
        }


        public void setApplyNumber(int applyNumber){
            this.applyNumber=applyNumber;
        }


        public void setApplyTotal(int applyTotal){
            this.applyTotal=applyTotal;
        }


        public void setCloseDate(String closeDate){
            this.closeDate=closeDate;
        }


        public void setDescription(Object description){
            this.description=description;
        }


        public void setFee(Object fee){
            this.fee=fee;
        }


        public void setImageUrl(String imageUrl){
            this.imageUrl=imageUrl;
        }


        public void setLatitude(Object latitude){
            this.latitude=latitude;
        }


        public void setLongitude(Object longitude){
            this.longitude=longitude;
        }


        public void setMyActivityState(int myActivityState){
            this.myActivityState=myActivityState;
        }


        public void setMyFeedback(boolean myFeedback){
            this.myFeedback=myFeedback;
        }


        public void setPhone(Object phone){
            this.phone=phone;
        }


        public void setRemark(Object remark){
            this.remark=remark;
        }


        public void setState(int state){
            this.state=state;
        }


        public void setTitle(String title){
            this.title=title;
        }

    }
}
