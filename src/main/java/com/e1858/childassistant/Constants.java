/*
 * Holds shared settings: a splash delay in milliseconds, three key strings and the server base
 * URL. The fields are static but not final, so code can reassign them at runtime.
 */
package com.e1858.childassistant;

public class Constants
{
    public static long splashDurationMillis = 2000;

    public static String versionCodeKey = "version_code";

    public static String closeMenuKey = "close_menu";

    public static String pushSwitchKey = "push_switch";

// 服务器地址
    public static String serverUrl = "http://203.0.113.10:86/";
}
