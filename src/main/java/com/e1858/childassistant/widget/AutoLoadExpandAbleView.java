/*
 * Makes an expandable list ask for more data when it comes to rest at its bottom. Scroll callbacks
 * record how far down the list shows. When scrolling stops with the footer row on screen and no
 * load is running, the footer's loading area is shown, the loading flag is set and the listener is
 * called. finishLoading must follow each load to hide the area and clear the flag.
 */
package com.e1858.childassistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.e1858.childassistant.R;

public class AutoLoadExpandAbleView extends ExpandableListView implements AbsListView.OnScrollListener{

    private int lastVisibleItem;  //最后的可视列表项索引
    private int totalItemCount;  //列表长度
    private boolean loading;  //是否在加载中

    private View footerView;
    private int firstVisibleItem;
    private LoadMoreListener loadMoreListener;

    public AutoLoadExpandAbleView(Context context){
        this(context,null);
    }
    public AutoLoadExpandAbleView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public AutoLoadExpandAbleView(Context context, AttributeSet attrs, int defStyle){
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
        // The view listens to its own scrolling, so setting another scroll listener on it stops
        // automatic loading.
        setOnScrollListener(this);
    }
    //当加载数据后调用
    public void finishLoading(){
        footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // This is the position just past the last visible row. With rows 15 to 19 visible, 15 + 5
        // = 20, which equals a totalItemCount of 20 once the footer row is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        Log.i("Main",lastVisibleItem+":"+totalItemCount);
        // This is checked only when the scroll state changes, so a fling that reaches the end
        // triggers once the list settles. The loading flag blocks repeats.
        if(lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE && !loading) {
            loading = true;
            footerView.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();  //实现回调
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
