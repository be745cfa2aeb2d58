/*
 * Builds one TextView per tag for the activity's FlowLayout, inflating the tag layout through the
 * activity's inflater.
 */
package com.e1858.childassistant.ui.activity.video;

import android.view.View;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.widget.flowlayout.FlowLayout;
import com.e1858.childassistant.widget.flowlayout.TagAdapter;

import java.util.List;

class VideoTagAdapter extends TagAdapter<String> {
    final VideoDetailActivity activity;
    public VideoTagAdapter(VideoDetailActivity activity, List<String> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View createView(FlowLayout parent, int position, String o) {
        TextView tv = (TextView) this.activity.inflater.inflate(R.layout.tag_layout, this.activity.tagLayout, false);
        // The text comes from activity.tagLabels at this position, not from the item o passed in,
        // so tagLabels must share indexes with the list given to the constructor.
        tv.setText(this.activity.tagLabels.get(position));
        return tv;
    }
}
