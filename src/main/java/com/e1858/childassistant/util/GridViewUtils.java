/*
 * Sets a GridView's layout height so that all rows show without scrolling. It reads the requested
 * column count and horizontal spacing from GridView's private fields by reflection and derives the
 * row count from the adapter. It then measures the adapter views at positions 0 up to that row
 * count and adds spacing between rows.
 */
package com.e1858.childassistant.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

/**
 * GridView高度工具类，按内容计算GridView的高度
 */

public class GridViewUtils {
    public static void fitHeightToContent(GridView gridView) {
        Field numColumnsField;
        Field spacingField;
        int numColumn = 0;
        int horizontalSpacing = 0;
        ListAdapter adapter = gridView.getAdapter();
        // With no adapter there is nothing to measure, so the layout stays unchanged.
        if (adapter == null) {
            return;
        }
        // The fields are declared by GridView itself, so they are looked up there for subclasses too.
        Class<? extends GridView> gridViewClass = GridView.class;
        try {
            numColumnsField = gridViewClass.getDeclaredField("mRequestedNumColumns");
            numColumnsField.setAccessible(true);
            numColumn = (int) numColumnsField.get(gridView);

            spacingField = gridViewClass.getDeclaredField("mRequestedHorizontalSpacing");
            spacingField.setAccessible(true);
            horizontalSpacing = (int) spacingField.get(gridView);
        } catch (Exception e) {
            e.printStackTrace();
            // Without the column count no height can be worked out, so the given one stays.
            return;
        }
        int rows;
        // Rounds the row count up: 7 items in 3 columns gives 7/3 = 2, plus one partial row, so 3
        // rows.
        if (adapter.getCount() % numColumn > 0) {
            rows = adapter.getCount() / numColumn + 1;
        } else {
            rows = adapter.getCount() / numColumn;
        }
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) {
            View item = adapter.getView(i, null, gridView);
            // Measure specs of 0 are UNSPECIFIED, which gives each view its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing is added once between each pair of rows, so 3 rows of 100 px with spacing 10
        // give 320.
        params.height = totalHeight + horizontalSpacing * (rows - 1);
        gridView.setLayoutParams(params);
    }
}
