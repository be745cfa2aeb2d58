package com.e1858.res;

/**
 * Told which item of an ActionSheet was tapped; the sheet has already dismissed itself.
 */
public interface ActionSheetListener {
    void onSheetItemClick(Object actionSheet, int index);
}
