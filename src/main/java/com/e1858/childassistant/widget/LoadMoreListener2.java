package com.e1858.childassistant.widget;

/**
 * The LoadMoreListener role under the name AutoLoadListView takes.
 */
public interface LoadMoreListener2 extends LoadMoreListener {
}
