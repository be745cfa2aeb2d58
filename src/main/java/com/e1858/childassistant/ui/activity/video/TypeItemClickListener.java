/*
 * Applies the type entry tapped in the activity's popup and reloads the listing from page 0 for
 * that type.
 */
package com.e1858.childassistant.ui.activity.video;

import android.view.View;
import android.widget.AdapterView;

public class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final SingleTypeVideoListActivity activity;

    public TypeItemClickListener(SingleTypeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.typeTextView.setText(this.activity.typeMenus.get(position).getTypeName());
        this.activity.typeId = this.activity.typeMenus.get(position).getTypeId();
        // Resetting pageIndex before the load makes the new type start from the first page rather
        // than from the page reached under the old type.
        this.activity.pageIndex = 0;
        this.activity.popupWindow.dismiss();
        this.activity.loadVideos(activity.pageIndex);
    }
}
