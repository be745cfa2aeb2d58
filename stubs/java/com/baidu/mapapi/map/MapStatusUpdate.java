/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi): a change of the map status,
 * given to BaiduMap.setMapStatus. Here it always sets a whole new status.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
