/*
 * Holds a points summary: a status number, error text and a nested IntegralInfoEntity with the
 * current level name and points and the next level's name and points. Getters return fields
 * unchanged, and both classes print their fields through toString, where the outer one embeds the
 * inner entity's own toString output.
 */
package com.e1858.childassistant.domain.http;

/**
 * 我的积分接口
 */
public class GETMyIntegralInfo{


    /**
     * Null until setIntegralInfo runs, so getIntegralInfo can return null and toString then prints
     * integralInfo=null.
     */
    private IntegralInfoEntity integralInfo;
    private int                respStatus;
    private String             error;

    public String getError(){
        return error;
    }


    public IntegralInfoEntity getIntegralInfo(){
        return integralInfo;
    }


    public int getRespStatus(){
        return respStatus;
    }


    public void setError(String error){
        this.error=error;
    }


    public void setIntegralInfo(IntegralInfoEntity integralInfo){
        this.integralInfo=integralInfo;
    }


    public void setRespStatus(int respStatus){
        this.respStatus=respStatus;
    }

    @Override
    public String toString(){
        return "GETMyIntegralInfo{"+
                "integralInfo="+integralInfo+
                ", respStatus="+respStatus+
                ", error='"+error+'\''+
                '}';
    }

    /**
     * The two int fields read 0 when never set, so a gap such as nextIntegral minus integral, for
     * example 300 - 120 = 180, is only meaningful after both setters have run.
     */
    public static class IntegralInfoEntity{
        private String levelName;
        private int    integral;
        private String nextLevelName;
        private int    nextIntegral;

        public int getIntegral(){
            return integral;
        }


        public String getLevelName(){
            return levelName;
        }


        public int getNextIntegral(){
            return nextIntegral;
        }


        public String getNextLevelName(){
            return nextLevelName;
        }


        public void setIntegral(int integral){
            this.integral=integral;
        }


        public void setLevelName(String levelName){
            this.levelName=levelName;
        }


        public void setNextIntegral(int nextIntegral){
            this.nextIntegral=nextIntegral;
        }


        public void setNextLevelName(String nextLevelName){
            this.nextLevelName=nextLevelName;
        }

        @Override
        public String toString(){
            return "IntegralInfoEntity{"+
                    "levelName='"+levelName+'\''+
                    ", integral="+integral+
                    ", nextLevelName='"+nextLevelName+'\''+
                    ", nextIntegral="+nextIntegral+
                    '}';
        }
    }
}
