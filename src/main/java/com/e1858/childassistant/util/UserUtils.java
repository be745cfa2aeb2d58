package com.e1858.childassistant.util;

import android.content.Context;

public class UserUtils {

    /**
     * The same as LoginUtils.getToken: the stored token, "" when logged out.
     */
    public static String getToken(Context context) {
        return LoginUtils.getToken(context);
    }
}
