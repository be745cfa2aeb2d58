/*
 * Opens the activity detail for id "a3", waits for its address to arrive from the test server,
 * taps the location row and checks the map screen that opens. mapText reads the first child of the
 * bmapView container as text. The test compares that text with the exact centre, zoom and marker
 * count, so any change in how the text is formatted breaks the assertion.
 */
package com.e1858.childassistant.ui.activity.map;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.Screens;
import com.e1858.childassistant.ui.activity.activity.ActivityDetailActivity;
import com.e1858.childassistant.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** See the activity's location: the map, opened from the detail, centred on it with a marker. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest extends WithServer {
    /** What the map stand-in shows: centre, zoom and markers. */
    static String mapText(MapActivity map) {
        // Assumes the child at index 0 of the bmapView container is a TextView; any other first
        // child makes this cast fail.
        return ((TextView) ((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(0)).getText().toString();
    }

    @Test
    public void locationFromTheDetail() throws Exception {
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent().putExtra("activityId", "a3")).setup().get();
        TextView address = (TextView) detail.findViewById(R.id.activity_detail_address);
        // The location is tapped only after the address text has loaded, so the map opens from a
        // detail that already holds the server's data.
        assertTrue(Screens.waitFor(() -> address.getText().toString().contains("如意湖科学探索馆")));
        detail.findViewById(R.id.activity_detail_location).performClick();
        // The started screen is taken from the detail and assigned as a MapActivity, so if the
        // click opens a different screen the test fails here.
        MapActivity map = Screens.next(detail);
        assertEquals("活动地点", ((TextView) map.findViewById(R.id.headerTxtMainTitle)).getText().toString());
        assertEquals("34.772500, 113.736100\nzoom 14\nmarkers: 1", mapText(map));
    }
}
