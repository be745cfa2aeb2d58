/*
 * Opens MyFaceBackDetialActivity for a tapped row of MyFaceBackListActivity, passing that row's
 * entry as the serializable "faceback" extra.
 */
package com.e1858.childassistant.ui.activity.myFaceBack;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class MyFaceBackItemClickListener implements OnItemClickListener {
    private final MyFaceBackListActivity activity;

    MyFaceBackItemClickListener(MyFaceBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, MyFaceBackDetialActivity.class);
        // Reads the activity's adapter field at tap time, so the entry comes from the list as most
        // recently loaded.
        intent.putExtra("faceback", (Serializable) activity.adapter.getItems().get(position));
        activity.startActivity(intent);
    }
}
