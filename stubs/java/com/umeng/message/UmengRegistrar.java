/*
 * Stand-in for Umeng push's UmengRegistrar (com.umeng.message): gives the device token that the
 * push server assigned. With no push server the device is never registered, so the token is empty.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
