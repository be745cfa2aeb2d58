/*
 * Treats a user as logged in when a non-empty token is stored in preferences, and opens the login
 * screen on request.
 */
package com.e1858.childassistant.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.e1858.childassistant.ui.activity.login.LoginActivity;

public class LoginUtils {
    public static boolean isLoggedIn(Context context) {
        final String token = getToken(context);
        return !TextUtils.isEmpty(token);
    }

    public static void goToLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static String getToken(Context context) {
        // Falls back to an empty string when no token is stored, which isLoggedIn reads as logged
        // out.
        return (String) PreferenceUtils.get(context, "token", "");
    }
}
