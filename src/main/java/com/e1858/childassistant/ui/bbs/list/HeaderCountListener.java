package com.e1858.childassistant.ui.bbs.list;

/**
 * Implemented by the screen that hosts the post-list tabs; the "all" tab reports the board's
 * member and topic counts through it.
 */
public interface HeaderCountListener {
    void showCounts(int memberCount, int topicCount);
}
