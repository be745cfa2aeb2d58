/*
 * Stand-in for Umeng update (com.umeng.update): the app's update check. There is no update server
 * here, so a check answers, on the main thread, status 2 (no Wi-Fi) when the active network is not
 * Wi-Fi and otherwise status 1 (no newer version).
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;
    private static final int STATUS_NO_WIFI = 2;

    private static UmengUpdateListener updateListener;
    /** Whether the agent shows the update dialog itself when an update exists. */
    private static boolean updateAutoPopup = true;

    public static void setDefault() {
        updateListener = null;
        updateAutoPopup = true;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void forceUpdate(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        final int status = network != null && network.getType() == ConnectivityManager.TYPE_WIFI
                ? STATUS_NO_UPDATE : STATUS_NO_WIFI;
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(status, null);
            }
        });
    }
}
