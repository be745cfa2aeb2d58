package com.e1858.childassistant.ui.activity.video;

import android.view.View;

import com.e1858.childassistant.widget.flowlayout.FlowLayout;
import com.e1858.childassistant.widget.flowlayout.OnTagClickListener;

/**
 * episodeIndex is the selected episode. The tag's position selects the episode, the player item
 * and the counted detail, so all three lists must share one order.
 */
public class TagClickListener implements OnTagClickListener {
    final VideoDetailActivity activity;
    public TagClickListener(VideoDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Tapping the tag that is already selected does nothing.
        if(activity.episodeIndex != position){
            activity.episodeIndex = position;
            activity.selectedTagIndex = position;
            try {
                activity.showEpisode(position);
                activity.videoPlayer.loadMultipleVideo(activity.videoList,position,0,0);
                activity.addViewCount(activity.videoEntity.getVideoDetailList().get(position).getVideoDetailId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
