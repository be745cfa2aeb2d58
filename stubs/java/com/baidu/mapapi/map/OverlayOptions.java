/*
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi): the description of something
 * to draw on the map, which BaiduMap.addOverlay turns into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
