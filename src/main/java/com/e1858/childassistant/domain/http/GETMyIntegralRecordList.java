/*
 * Holds a list of points records with a status number and error text. Each ListEntity carries a
 * creation time string, a description, an int point amount, a record id and a title. Getters hand
 * back exactly what the setters stored, and toString on the outer class prints the list, which in
 * turn calls each entry's toString.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 积分记录接口
 */
public class GETMyIntegralRecordList{


    private String           error;
    private int              respStatus;
    /**
     * The list reference is stored and returned as is, so it stays null until setList runs.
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

    @Override
    public String toString(){
        return "GETMyIntegralRecordList{"+
                "error='"+error+'\''+
                ", respStatus="+respStatus+
                ", list="+list+
                '}';
    }

    public static class ListEntity{
        private String createTime;
        private String desc;
        /**
         * A plain int, so it reads 0 when never set and an unset amount cannot be told from a zero
         * one.
         */
        private int    integral;
        private String integralRecordId;
        private String title;

        public String getCreateTime(){
            return createTime;
        }


        public String getDesc(){
            return desc;
        }


        public int getIntegral(){
            return integral;
        }


        public String getIntegralRecordId(){
            return integralRecordId;
        }


        public String getTitle(){
            return title;
        }


        public void setCreateTime(String createTime){
            this.createTime=createTime;
        }


        public void setDesc(String desc){
            this.desc=desc;
        }


        public void setIntegral(int integral){
            this.integral=integral;
        }


        public void setIntegralRecordId(String integralRecordId){
            this.integralRecordId=integralRecordId;
        }


        public void setTitle(String title){
            this.title=title;
        }

        @Override
        public String toString(){
            // Text fields are wrapped in single quotes and the int is not, so an entry with
            // integral 5 and title A prints integral=5 and title='A'.
            return "ListEntity{"+
                    "createTime='"+createTime+'\''+
                    ", desc='"+desc+'\''+
                    ", integral="+integral+
                    ", integralRecordId='"+integralRecordId+'\''+
                    ", title='"+title+'\''+
                    '}';
        }
    }
}
