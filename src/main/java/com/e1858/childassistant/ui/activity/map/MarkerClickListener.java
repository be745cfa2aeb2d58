/*
 * Marker click handler for MapActivity that returns true for every click, marking it handled.
 */
package com.e1858.childassistant.ui.activity.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final MapActivity activity;

    MarkerClickListener(MapActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
