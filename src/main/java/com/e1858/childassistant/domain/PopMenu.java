/*
 * Immutable value pairing a menu title with one int. Both are set once in the constructor and only
 * read through getters; toString prints both for logging.
 */
package com.e1858.childassistant.domain;

/*
 * 筛选PopMenu类
 */
public class PopMenu{
    // 数量 (PopMenuAdapter) 或图标资源id (PopMenuIconAdapter)
    private int      num;
    // 标题
    private String   title;

    public PopMenu(int num, String title){
        this.num=num;
        this.title=title;
    }

    public int getNum(){
        return num;
    }


    public String getTitle(){
        return title;
    }

    @Override
    public String toString(){
        return "PopMenu{" +
                "num=" + num +
                ", title='" + title + '\'' +
                '}';
    }
}
