/*
 * Immutable pair of a video type id and its display name, set by the constructor and only read
 * back through getters.
 */
package com.e1858.childassistant.domain;

/*
 * 视频课堂类型PopMenu类
 */
public class VideoListTypePopMenu{
    // 类型id
    private String   typeId;
    // 类型名称
    private String   typeName;

    public VideoListTypePopMenu(String typeId, String typeName){
        this.typeId=typeId;
        this.typeName=typeName;
    }

    public String getTypeId(){
        return typeId;
    }


    public String getTypeName(){
        return typeName;
    }
}
