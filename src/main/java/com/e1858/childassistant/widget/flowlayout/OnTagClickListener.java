package com.e1858.childassistant.widget.flowlayout;

import android.view.View;

/**
 * Told by TagFlowLayout when a tag is tapped, after the tag has been selected.
 */
public interface OnTagClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
}
