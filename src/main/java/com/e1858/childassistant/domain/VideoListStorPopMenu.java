/*
 * Holds a sort order and a category name for a video class popup menu. The two constants give the
 * codes for sorting by time and by popularity, and setters store orderBy without checking it
 * against them.
 */
package com.e1858.childassistant.domain;

/*
 * 视频课堂分类PopMenu类
 */
public class VideoListStorPopMenu{
    //排序的方式   时间
    public static final String STORBYTIME="1";
    //排序的方式   热度
    public static final String STORBYHOT="2";
    //排序的方式   1时间    2热度
    private String   orderBy;
    //    分类
    private String   storName;

    /**
     * Leaves both fields null until the setters are called.
     */
    public VideoListStorPopMenu(){
    }

    public VideoListStorPopMenu(String orderBy, String storName){
        this.orderBy=orderBy;
        this.storName=storName;
    }

    public String getOrderBy(){
        return orderBy;
    }


    public String getStorName(){
        return storName;
    }


    public void setOrderBy(String orderBy){
        this.orderBy=orderBy;
    }


    public void setStorName(String storName){
        this.storName=storName;
    }
}
