/*
 * Carries an image upload result: a status number, error text and a list of URL strings, with
 * plain getters and setters and a toString for logging.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/*
 * 上传图片返回值
 */
public class GETImageUpLoad {

    private int       respStatus;
    private String    error;
    private List<String> url;

    public String getError(){
        return error;
    }


    public int getRespStatus(){
        return respStatus;
    }


    /**
     * Returns the stored list itself, not a copy, so it is null until setUrl runs.
     */
    public List<String> getUrl(){
        return url;
    }

    public void setError(String error){
        this.error=error;
    }

    public void setRespStatus(int respStatus){
        this.respStatus=respStatus;
    }


    public void setUrl(List<String> url){
        this.url=url;
    }

    @Override
    public String toString(){
        return "GETImageUpLoad{"+
                "respStatus="+respStatus+
                ", error='"+error+'\''+
                ", url="+url+
                '}';
    }
}
