/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi). It draws no map tiles: it keeps the
 * BaiduMap and shows its centre, zoom and marker count as text. A tap on the text while markers
 * exist passes the first marker to the marker click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final TextView stateView;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4D8);
        map = new BaiduMap(this);
        stateView = new TextView(context);
        stateView.setTextColor(Color.DKGRAY);
        stateView.setGravity(Gravity.CENTER);
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFirstMarker();
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showState();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, unlike the Baidu SDK's MapView, whose onResume and onPause resume and
     * pause the map's drawing along with the activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
        map.markerClickListener = null;
    }

    void showState() {
        int markers = 0;
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                markers++;
            }
        }
        StringBuilder text = new StringBuilder();
        if (map.mapStatus != null && map.mapStatus.target != null) {
            text.append(String.format(Locale.US, "%.6f, %.6f", map.mapStatus.target.latitude,
                    map.mapStatus.target.longitude));
            text.append(String.format(Locale.US, "\nzoom %.0f", map.mapStatus.zoom));
        }
        text.append(text.length() > 0 ? "\n" : "").append("markers: ").append(markers);
        stateView.setText(text);
    }

    private void clickFirstMarker() {
        if (map.markerClickListener == null) {
            return;
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                map.markerClickListener.onMarkerClick((Marker) overlay);
                return;
            }
        }
    }
}
