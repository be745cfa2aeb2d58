/*
 * Binds one feedback entry per row: the activity's title and date, the feedback text, its send
 * time, and up to four thumbnail pictures. Each bind first resets the picture row to hidden and
 * all four slots to invisible, then shows only as many slots as the entry's picture list needs.
 * loadImage decodes each picture at reduced size and hands the slot a new controller that replaces
 * the slot's old one. The adapter reads nothing but the entry at the given position.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETMyFaceBackList;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class FeedbackListAdapter extends BaseListAdapter {

    public FeedbackListAdapter(Context context, List<GETMyFaceBackList.ListEntity> datas) {
        super(context, datas);
    }

    /**
     * Builds a Fresco request that decodes the picture at about 120 by 120 pixels instead of its
     * full size. Passing the view's current controller as the old controller lets Fresco reuse it
     * when the row is rebound, rather than building everything from scratch.
     */
    private void loadImage(SimpleDraweeView draweeView, String imageUrl){
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(120, 120))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(imageRequest)
                .build();
        draweeView.setController(controller);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sliding_item_feedback;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {

        GETMyFaceBackList.ListEntity entity = (GETMyFaceBackList.ListEntity) getItem(position);
        TextView activityTitle = holder.findView(R.id.feedback_title);
        TextView activityTime = holder.findView(R.id.feedback_time);
        TextView feedbackContent = holder.findView(R.id.feedback_content);
        TextView feedbackTime = holder.findView(R.id.feedback_send_time);
        LinearLayout feedbackImgsLayout = holder.findView(R.id.ll_feedback_imgs);
        SimpleDraweeView pictureView1 = holder.findView(R.id.simpleDraweeView_1);
        SimpleDraweeView pictureView2 = holder.findView(R.id.simpleDraweeView_2);
        SimpleDraweeView pictureView3 = holder.findView(R.id.simpleDraweeView_3);
        SimpleDraweeView pictureView4 = holder.findView(R.id.simpleDraweeView_4);
        // Everything is reset before binding so a reused row never keeps pictures from the entry
        // it showed before. Slots are set INVISIBLE rather than GONE so they keep their space,
        // which leaves the shown pictures at fixed positions on the left.
        feedbackImgsLayout.setVisibility(View.GONE);
        pictureView1.setVisibility(View.INVISIBLE);
        pictureView2.setVisibility(View.INVISIBLE);
        pictureView3.setVisibility(View.INVISIBLE);
        pictureView4.setVisibility(View.INVISIBLE);

        activityTitle.setText(entity.getActivityTitle());
        activityTime.setText(entity.getActivityDate());
        feedbackContent.setText(entity.getContent());
        feedbackTime.setText(entity.getFeedbackDate());

        // A null or empty picture list leaves the picture row hidden; the earlier reset already
        // did this, and this line sets it again.
        if(entity.getPicList() == null || entity.getPicList().size() == 0){
            feedbackImgsLayout.setVisibility(View.GONE);
        } else {
            feedbackImgsLayout.setVisibility(View.VISIBLE);
            // The picture count picks how many slots to fill, in list order. Each count from 1 to
            // 4 fills that many slots. For example, three pictures fill slots one to three, and
            // slot four stays invisible.
            switch (entity.getPicList().size()){
                case 1: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    break;
                case 2: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    pictureView2.setVisibility(View.VISIBLE);
                    loadImage(pictureView2, entity.getPicList().get(1));
                    break;
                case 3: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    pictureView2.setVisibility(View.VISIBLE);
                    loadImage(pictureView2, entity.getPicList().get(1));
                    pictureView3.setVisibility(View.VISIBLE);
                    loadImage(pictureView3, entity.getPicList().get(2));
                    break;
                case 4: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    pictureView2.setVisibility(View.VISIBLE);
                    loadImage(pictureView2, entity.getPicList().get(1));
                    pictureView3.setVisibility(View.VISIBLE);
                    loadImage(pictureView3, entity.getPicList().get(2));
                    pictureView4.setVisibility(View.VISIBLE);
                    loadImage(pictureView4, entity.getPicList().get(3));

                    break;
                // Counts 5 to 8 do the same as 4: only the first four pictures are shown and the
                // rest of the list is ignored.
                case 5: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    pictureView2.setVisibility(View.VISIBLE);
                    loadImage(pictureView2, entity.getPicList().get(1));
                    pictureView3.setVisibility(View.VISIBLE);
                    loadImage(pictureView3, entity.getPicList().get(2));
                    pictureView4.setVisibility(View.VISIBLE);
                    loadImage(pictureView4, entity.getPicList().get(3));

                    break;
                case 6: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    pictureView2.setVisibility(View.VISIBLE);
                    loadImage(pictureView2, entity.getPicList().get(1));
                    pictureView3.setVisibility(View.VISIBLE);
                    loadImage(pictureView3, entity.getPicList().get(2));
                    pictureView4.setVisibility(View.VISIBLE);
                    loadImage(pictureView4, entity.getPicList().get(3));

                    break;
                case 7: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    pictureView2.setVisibility(View.VISIBLE);
                    loadImage(pictureView2, entity.getPicList().get(1));
                    pictureView3.setVisibility(View.VISIBLE);
                    loadImage(pictureView3, entity.getPicList().get(2));
                    pictureView4.setVisibility(View.VISIBLE);
                    loadImage(pictureView4, entity.getPicList().get(3));

                    break;
                case 8: pictureView1.setVisibility(View.VISIBLE);
                    loadImage(pictureView1, entity.getPicList().get(0));
                    pictureView2.setVisibility(View.VISIBLE);
                    loadImage(pictureView2, entity.getPicList().get(1));
                    pictureView3.setVisibility(View.VISIBLE);
                    loadImage(pictureView3, entity.getPicList().get(2));
                    pictureView4.setVisibility(View.VISIBLE);
                    loadImage(pictureView4, entity.getPicList().get(3));

                    // A count above 8 matches no case. The picture row is then visible, but all
                    // four slots stay invisible.
                    break;
            }
        }
        return convertView;
    }
}
