/*
 * Stand-in for Umeng update's UpdateResponse (com.umeng.update): the answer of an update check. The
 * app only passes it on to UmengUpdateAgent.showUpdateDialog.
 */
package com.umeng.update;

public class UpdateResponse {
}
