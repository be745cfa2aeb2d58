/*
 * Click handler that opens SettingActivity, using the host fragment's activity field as the Intent
 * context and starting it through the fragment.
 */
package com.e1858.childassistant.ui.home;

import android.content.Intent;
import android.view.View;

import com.e1858.childassistant.ui.activity.setting.SettingActivity;

public class SettingClickListener implements View.OnClickListener {
    final MineFragment host;

    public SettingClickListener(MineFragment fragment) {
        host = fragment;
    }

    @Override public void onClick(View view) {
        Intent intent = new Intent(host.activity, SettingActivity.class);
        host.startActivity(intent);
    }
}
