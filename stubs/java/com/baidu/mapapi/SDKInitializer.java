/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): the real one loads the map
 * engine before a MapView is inflated. The stand-in MapView needs no engine, so this only keeps
 * the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
