/*
 * Checks that GridViewUtils.fitHeightToContent gives a three-column NoScrollGridView with four
 * items the height of two rows.
 */
package com.e1858.childassistant.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.e1858.childassistant.widget.NoScrollGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The picture grids' height: rows of the column count, on the grid subclass the screens use. */
@RunWith(RobolectricTestRunner.class)
public class GridViewUtilsTest {
    @Test
    public void fourPicturesInThreeColumnsTakeTwoRows() {
        NoScrollGridView grid = new NoScrollGridView(RuntimeEnvironment.getApplication());
        grid.setNumColumns(3);
        // The height starts at 10, so a changed height shows the helper wrote it.
        grid.setLayoutParams(new ViewGroup.LayoutParams(300, 10));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("1", "2", "3", "4"));
        grid.setAdapter(adapter);
        GridViewUtils.fitHeightToContent(grid);
        // One row is measured on its own; measure(0, 0) passes unspecified specs, so the row takes
        // its natural height. Four items in three columns round up to two rows, hence 2 times that
        // height.
        View row = adapter.getView(0, null, grid);
        row.measure(0, 0);
        assertEquals(2 * row.getMeasuredHeight(), grid.getLayoutParams().height);
    }
}
