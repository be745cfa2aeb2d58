/*
 * Opens the map screen with no location and checks the text MapJobsTest.mapText reads from it: the
 * fixed fallback coordinates, zoom 14 and a single marker. It then checks that the header's left
 * button closes the screen.
 */
package com.e1858.childassistant.ui.activity.map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.e1858.childassistant.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Without a location the map falls back to its fixed point; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MapChecksTest {

    @Test
    public void fallbackPointAndBack() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals("34.817174, 113.670358\nzoom 14\nmarkers: 1", MapJobsTest.mapText(map));
        map.findViewById(R.id.headerBtnLeft).performClick();
        assertTrue(map.isFinishing());
    }
}
