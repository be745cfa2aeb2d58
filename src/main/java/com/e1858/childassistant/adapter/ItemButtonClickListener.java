/*
 * Callback for a tap on a row's button, given the tapped view and the row position.
 */
package com.e1858.childassistant.adapter;

import android.view.View;

public interface ItemButtonClickListener {

    public void onItemButtonClick(View view, int position);
}
