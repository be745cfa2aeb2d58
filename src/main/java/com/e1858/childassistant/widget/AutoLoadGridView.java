package com.e1858.childassistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Grid twin of AutoLoadListView: asks the LoadMoreListener for more data when scrolling stops at
 * the bottom; the caller calls finishLoadMore after each load, or no further load starts. A grid
 * has no footer, so only the flag marks a pending load.
 */
public class AutoLoadGridView extends GridView implements AbsListView.OnScrollListener{
    private int lastVisibleItem;
    private int totalItemCount;
    private boolean loadingMore;

    private LoadMoreListener loadMoreListener;

    public AutoLoadGridView(Context context){
        this(context,null);
    }
    public AutoLoadGridView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public AutoLoadGridView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        loadingMore = false;
        // Self-registered scroll listener; replacing it from outside disables auto-loading.
        setOnScrollListener(this);
    }

    public void finishLoadMore(){
        loadingMore = false;
    }
    /**
     * True from the load trigger until finishLoadMore is called.
     */
    public boolean isLoadingMore(){
        return loadingMore;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        if(lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE && !loadingMore) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
