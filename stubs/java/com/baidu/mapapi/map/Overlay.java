/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi): something added to the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
