/*
 * Adds bottom-of-list paging to a plain list. Scroll callbacks track the position after the last
 * visible row. When scrolling goes idle with the footer row on screen and no load running, the
 * footer's loading area appears, the flag is set and the listener is asked for more. finishLoading
 * must follow each load, because until then the flag blocks further requests.
 */
package com.e1858.childassistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.e1858.childassistant.R;

/**
 * Plain-list twin of the expandable view; it calls LoadMoreListener and also exposes the loading
 * state.
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener{
    private int lastVisibleItem;  //最后的可视列表项索引
    private int totalItemCount;  //列表长度
    private boolean loading;  //是否在加载中

    private View footerView;
    private int firstVisibleItem;
    private LoadMoreListener loadMoreListener;

    public AutoLoadListView(Context context){
        this(context,null);
    }
    public AutoLoadListView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public AutoLoadListView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initView(context);
    }
    private void initView(Context context){
        //得到底部视图并初始隐藏
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_view,null);
        footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
        loading = false;
        //添加底部视图
        addFooterView(footerView,null,false);
        setOnScrollListener(this);
    }
    //当加载数据后调用
    public void finishLoading(){
        footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
        loading = false;
    }
    /**
     * This is true from the moment a bottom stop calls the listener until finishLoading runs.
     * Callers can check it before starting another fetch of their own.
     */
    public boolean isLoading(){
        return loading;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // With rows 0 to 9 visible out of 10 including the footer, 0 + 10 equals totalItemCount,
        // so the bottom condition in onScrollStateChanged holds.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        Log.i("Main",lastVisibleItem+":"+totalItemCount);
        if(lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE && !loading) {
            loading = true;
            footerView.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
            // A listener must be set before the list can reach its end, since it is called here
            // without a check.
            loadMoreListener.onLoadMore();  //实现回调
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
