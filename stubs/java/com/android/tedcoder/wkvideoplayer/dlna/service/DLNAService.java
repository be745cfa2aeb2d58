/*
 * Stand-in for the wkvideoplayer library's DLNAService (com.android.tedcoder.wkvideoplayer): the
 * background service that would look for DLNA renderers on the network. This stand-in does no
 * network discovery; it only starts and stops.
 */
package com.android.tedcoder.wkvideoplayer.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DLNAService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
