package com.e1858.childassistant.widget;

/**
 * The LoadMoreListener role under the name AutoLoadGridView takes.
 */
public interface OnLoadMoreListener extends LoadMoreListener {
}
