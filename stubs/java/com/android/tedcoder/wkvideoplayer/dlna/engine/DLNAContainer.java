/*
 * Stand-in for the wkvideoplayer library's DLNAContainer (com.android.tedcoder.wkvideoplayer): the
 * app-wide list of DLNA renderers found on the network. The stand-in DLNAService finds none, so
 * the list only gets cleared.
 */
package com.android.tedcoder.wkvideoplayer.dlna.engine;

import java.util.ArrayList;
import java.util.List;

public class DLNAContainer {

    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private final List<Object> devices = new ArrayList<Object>();

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        devices.clear();
    }
}
