/*
 * Binds forum post summaries to rows. Each row shows a module name, a date, a comment count, a
 * title, up to four picture thumbnails and one status icon. Because rows are recycled, bindView
 * first resets every visibility it may change, and then turns on only what the current post needs.
 * Thumbnails go through loadImage, which builds a Fresco request resized to 80x80 and reuses the
 * drawee's old controller.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GETPostPostsList;
import com.e1858.childassistant.util.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

/**
 * 帖子列表适配器
 */
public class PostListAdapter extends BaseListAdapter<GETPostPostsList.PostListEntity> {

    public PostListAdapter(Context context, List<GETPostPostsList.PostListEntity> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_post_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        GETPostPostsList.PostListEntity post = getItem(position);

        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvData = holder.findView(R.id.tv_data);
        TextView tvView = holder.findView(R.id.tv_view);
        TextView tvContent = holder.findView(R.id.tv_content);

        // The four drawee slots sit inside photoLayout, so hiding the layout hides all four at
        // once, whatever their own visibility.
        LinearLayout photoLayout = holder.findView(R.id.photo_layout);
        SimpleDraweeView pic1 = holder.findView(R.id.pic1);
        SimpleDraweeView pic2 = holder.findView(R.id.pic2);
        SimpleDraweeView pic3 = holder.findView(R.id.pic3);
        SimpleDraweeView pic4 = holder.findView(R.id.pic4);

        //重置数据
        photoLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps each empty slot's space, so the shown thumbnails stay
        // in fixed positions. For example, two pictures fill the first two slots and leave two
        // blank gaps.
        pic1.setVisibility(View.INVISIBLE);
        pic2.setVisibility(View.INVISIBLE);
        pic3.setVisibility(View.INVISIBLE);
        pic4.setVisibility(View.INVISIBLE);

        ImageView ivIcon = holder.findView(R.id.iv_icon);

        tvTitle.setText(post.getModeuleName());
        tvData.setText(post.getCreateDate());
        // Appending "" turns the count into a String, which keeps setText from reading the int as
        // a resource id.
        tvView.setText(post.getCommentNum() + "");
        tvContent.setText(post.getTitle());
        // Logs the position on every bind, so it fires once for each row that is drawn or
        // recycled.
        LogUtils.debug(position + "");
        // A null or empty picture list keeps the photo area hidden, and no image is loaded.
        if (post.getPicList() == null || post.getPicList().size() == 0) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            // At most four thumbnails are shown. Counts of 5 and more show the first four, the same
            // as a count of 4.
            switch (post.getPicList().size()) {
                // Case n shows slots 1..n and loads picture indexes 0..n-1. For example, a size of
                // 3 fills pic1 to pic3, and pic4 stays INVISIBLE from the reset.
                case 1:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    break;
                case 2:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    pic2.setVisibility(View.VISIBLE);
                    loadImage(pic2, post.getPicList().get(1));
                    break;
                case 3:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    pic2.setVisibility(View.VISIBLE);
                    loadImage(pic2, post.getPicList().get(1));
                    pic3.setVisibility(View.VISIBLE);
                    loadImage(pic3, post.getPicList().get(2));
                    break;
                case 4:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    pic2.setVisibility(View.VISIBLE);
                    loadImage(pic2, post.getPicList().get(1));
                    pic3.setVisibility(View.VISIBLE);
                    loadImage(pic3, post.getPicList().get(2));
                    pic4.setVisibility(View.VISIBLE);
                    loadImage(pic4, post.getPicList().get(3));
                    break;
                case 5:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    pic2.setVisibility(View.VISIBLE);
                    loadImage(pic2, post.getPicList().get(1));
                    pic3.setVisibility(View.VISIBLE);
                    loadImage(pic3, post.getPicList().get(2));
                    pic4.setVisibility(View.VISIBLE);
                    loadImage(pic4, post.getPicList().get(3));
                    break;
                case 6:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    pic2.setVisibility(View.VISIBLE);
                    loadImage(pic2, post.getPicList().get(1));
                    pic3.setVisibility(View.VISIBLE);
                    loadImage(pic3, post.getPicList().get(2));
                    pic4.setVisibility(View.VISIBLE);
                    loadImage(pic4, post.getPicList().get(3));
                    break;
                case 7:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    pic2.setVisibility(View.VISIBLE);
                    loadImage(pic2, post.getPicList().get(1));
                    pic3.setVisibility(View.VISIBLE);
                    loadImage(pic3, post.getPicList().get(2));
                    pic4.setVisibility(View.VISIBLE);
                    loadImage(pic4, post.getPicList().get(3));
                    break;
                case 8:
                // Case 8 and any other size above 4 share this branch with cases 5 to 7.
                default:
                    pic1.setVisibility(View.VISIBLE);
                    loadImage(pic1, post.getPicList().get(0));
                    pic2.setVisibility(View.VISIBLE);
                    loadImage(pic2, post.getPicList().get(1));
                    pic3.setVisibility(View.VISIBLE);
                    loadImage(pic3, post.getPicList().get(2));
                    pic4.setVisibility(View.VISIBLE);
                    loadImage(pic4, post.getPicList().get(3));
                    break;
            }
        }

        // The icon is hidden first so that a recycled row does not keep the previous post's icon.
        ivIcon.setVisibility(View.GONE);
        if (post.isConceal()) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.camera_yfc16);
        }
        // This check runs after the conceal check. When both flags are true, the ic_yjs16 image
        // replaces camera_yfc16.
        if (post.isState()) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_yjs16);
        }
        return convertView;
    }

    /**
     * Loads one thumbnail through the Fresco pipeline.
     */
    private void loadImage(SimpleDraweeView draweeView, String url) {
        // ResizeOptions asks the pipeline to decode the image scaled down toward 80x80, so large
        // pictures use less memory in a small slot.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(80, 80)).build();

        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController())
                        .setImageRequest(request)
                        .build();

        draweeView.setController(controller);
    }
}
