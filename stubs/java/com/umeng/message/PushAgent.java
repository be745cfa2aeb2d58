/*
 * Stand-in for Umeng push (com.umeng.message): the app's push switch. There is no push server
 * here, so the agent only keeps, in memory, whether push is enabled; one agent per app.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private boolean enabled;
    private boolean debugMode;
    private boolean started;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public synchronized void enable() {
        enabled = true;
    }

    public synchronized void disable() {
        enabled = false;
    }

    public synchronized void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Marks the app as started, which the real agent reports to the push server. */
    public synchronized void onAppStart() {
        started = true;
    }
}
