/*
 * Holds the parsed reply to a category list request: a status int, an error string, an untyped
 * list field and a two-level tree of categories. Each TypeListEntity in typeList names a top
 * category and holds its subcategories as ChildListEntity items. Each child's own childList is
 * typed Object, so only two levels are typed. Every member is a plain field with a getter and
 * setter. Values are stored field by field, and readers walk typeList and then each entry's
 * childList.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 分类列表的请求返回数据
 */
public class GetQueryTypeList {

    /**
     * error : null
     * list : null
     * respStatus : 0
     * typeList : [{"childList":[{"childList":null,"name":"游泳培训","number":0,"typeId":"0102"},{"childList":null,"name":"手语","number":0,"typeId":"0103"}],"name":"全部分类","number":0,"typeId":"0101"},{"childList":[{"childList":null,"name":"语言(英语等)","number":0,"typeId":"0202"},{"childList":null,"name":"计算机","number":0,"typeId":"0203"},{"childList":null,"name":"技能(电影等)","number":0,"typeId":"0204"},{"childList":null,"name":"美术(绘画)","number":0,"typeId":"0205"},{"childList":null,"name":"音乐(钢琴)","number":0,"typeId":"0206"}],"name":"课外培训","number":0,"typeId":"0201"},{"childList":[{"childList":null,"name":"家长与家长","number":0,"typeId":"0302"},{"childList":null,"name":"父母与子女","number":0,"typeId":"0303"},{"childList":null,"name":"家庭教育","number":0,"typeId":"0304"}],"name":"亲子教育","number":0,"typeId":"0301"},{"childList":[{"childList":null,"name":"成语故事","number":0,"typeId":"0402"},{"childList":null,"name":"游戏互动","number":0,"typeId":"0403"},{"childList":null,"name":"数学","number":0,"typeId":"0404"}],"name":"幼儿智力","number":0,"typeId":"0401"},{"childList":[{"childList":null,"name":"小学科学","number":0,"typeId":"0502"},{"childList":null,"name":"小学数学","number":0,"typeId":"0503"}],"name":"全国小学","number":0,"typeId":"0501"},{"childList":[{"childList":null,"name":"初中科学","number":0,"typeId":"0602"},{"childList":null,"name":"初中数学","number":0,"typeId":"0603"}],"name":"全国初中","number":0,"typeId":"0601"}]
     */

    private String error;
    /**
     * Typed Object, and null in the sample reply, so a reader must null-check and cast it before
     * use.
     */
    private Object list;
    /**
     * Status of the reply; it is 0 in the sample, and an unset int also reads 0, so a missing
     * status cannot be told apart from a 0 status.
     */
    private int respStatus;
    /**
     * childList : [{"childList":null,"name":"游泳培训","number":0,"typeId":"0102"},{"childList":null,"name":"手语","number":0,"typeId":"0103"}]
     * name : 全部分类
     * number : 0
     * typeId : 0101
     */

    private List<TypeListEntity> typeList;

    public String getError() {
        return error;
    }

    public Object getList() {
        return list;
    }

    public int getRespStatus() {
        return respStatus;
    }

    public List<TypeListEntity> getTypeList() {
        return typeList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }

    public void setTypeList(List<TypeListEntity> typeList) {
        this.typeList = typeList;
    }

    /**
     * One top-level category: a display name, a count, a string id and the subcategories beneath
     * it. In the sample, parent 0101 has children 0102 and 0103, so child ids share the parent's
     * first two characters there; the code does not check this.
     */
    public static class TypeListEntity {

        /**
         * May be null or empty, so code iterating it must guard against null first.
         */
        private List<ChildListEntity> childList;
        private String name;
        /**
         * Each entry in the sample reply, parent or child, has 0 here.
         */
        private int number;
        /**
         * Kept as a String, not an int, so leading zeros as in 0101 are preserved.
         */
        private String typeId;

        public List<ChildListEntity> getChildList() {
            return childList;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setChildList(List<ChildListEntity> childList) {
            this.childList = childList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        /**
         * childList : null
         * name : 游泳培训
         * number : 0
         * typeId : 0102
         */
        public static class ChildListEntity {
            /**
             * Typed Object and null for every child in the sample, so nothing below this level is
             * typed; a reader must cast any value found here itself.
             */
            private Object childList;
            private String name;
            private int number;
            private String typeId;

            public Object getChildList() {
                return childList;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setChildList(Object childList) {
                this.childList = childList;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }
        }
    }
}
