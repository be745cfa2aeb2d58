/*
 * Stand-in for Umeng update's UmengUpdateListener (com.umeng.update): receives the result of an
 * update check. Status 0 means an update exists, 1 none, 2 no Wi-Fi, 3 time-out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
