/*
 * Fills each row of the item_bbs list layout from one list entry. bindView takes views from the
 * holder and first resets every picture slot and the title, because rows are recycled. It then
 * builds the title from optional image tags for the top, essence and hot flags plus the entry
 * title, and sets creator, date and comment count. Finally it reveals up to four picture slots,
 * each filled by loadImage through Fresco.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetAllBBSList;
import com.e1858.childassistant.widget.ImageTagSpan;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class BbsAdapter extends BaseListAdapter<GetAllBBSList.ListBottomEntity>
{
    public BbsAdapter(Context context, List<GetAllBBSList.ListBottomEntity> list)
    {
        super(context, list);
    }

    /**
     * Builds a Fresco request that decodes the image at 80x80 instead of full size. It passes the
     * view's current controller so Fresco can reuse it when a recycled row is rebound to a new
     * URL.
     */
    private void loadImage(SimpleDraweeView view, String imageUrl)
    {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(80, 80))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_bbs;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder)
    {
        LinearLayout llPictures = holder.findView(R.id.llPictures);

        SimpleDraweeView ivPicture1 = holder.findView(R.id.ivPicture1);
        SimpleDraweeView ivPicture2 = holder.findView(R.id.ivPicture2);
        SimpleDraweeView ivPicture3 = holder.findView(R.id.ivPicture3);
        SimpleDraweeView ivPicture4 = holder.findView(R.id.ivPicture4);

        TextView tvTitle = holder.findView(R.id.tvTitle);
        TextView tvDate = holder.findView(R.id.tvCreateDate);
        TextView tvComment = holder.findView(R.id.tvComment);
        TextView tvCreator = holder.findView(R.id.tvCreator);

        // Reset every slot first: convertView may still show pictures from the entry bound to it
        // before, and the switch below only ever turns slots on.
        llPictures.setVisibility(View.GONE);
        ivPicture1.setVisibility(View.INVISIBLE);
        ivPicture2.setVisibility(View.INVISIBLE);
        ivPicture3.setVisibility(View.INVISIBLE);
        ivPicture4.setVisibility(View.INVISIBLE);

        GetAllBBSList.ListBottomEntity item = getItem(position);

        // Cleared before appending, since the title is assembled with append and would otherwise
        // keep text from the recycled row.
        tvTitle.setText("");
        if(item.isIsTop())
        {
            // The three characters of "tag" are only a placeholder: the span covers indexes 0 to
            // 3, so ImageTagSpan draws the bbs_top drawable in their place. Tags are added in the
            // fixed order top, essence, hot, each followed by two spaces; an entry that is top and
            // hot shows [top]  [hot]  title.
            SpannableString spannableString = new SpannableString("tag");
            spannableString.setSpan(new ImageTagSpan(context, R.drawable.bbs_top), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.append(spannableString);
            tvTitle.append("  ");
        }

        if(item.isEssence())
        {
            SpannableString spannableString = new SpannableString("tag");
            spannableString.setSpan(new ImageTagSpan(context, R.drawable.bbs_good), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.append(spannableString);
            tvTitle.append("  ");
        }

        if(item.isIsHot())
        {
            SpannableString spannableString = new SpannableString("tag");
            spannableString.setSpan(new ImageTagSpan(context, R.drawable.bbs_hot), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.append(spannableString);
            tvTitle.append("  ");
        }

        // The title text goes after any tags, so it starts after the last icon.
        tvTitle.append(item.getTitle());
        tvCreator.setText(item.getCreaterName());
        tvDate.setText(item.getCreateDate());
        // Concatenating with an empty string turns the count into text; setText with a bare int
        // would be taken as a string resource ID.
        tvComment.setText("" + item.getCommentNum());

        // A null list and an empty list both leave the picture row hidden.
        if (item.getPicList() == null || item.getPicList().size() == 0)
        {
            // 不显示图片
            llPictures.setVisibility(View.GONE);
        }
        else
        {
            // 显示图片
            llPictures.setVisibility(View.VISIBLE);
            // At most four pictures are shown, so sizes of 5 and more load only the first four
            // entries.
            // Each case only reveals slots; any slot it leaves alone stays INVISIBLE from the
            // reset above.
            switch (item.getPicList().size())
            {
                // Each case loads indexes 0 up to size minus one, so for sizes 1 to 4 every
                // picture in the list gets its own slot, in order.
                case 1:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    break;
                case 2:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    ivPicture2.setVisibility(View.VISIBLE);
                    loadImage(ivPicture2, item.getPicList().get(1));
                    break;
                case 3:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    ivPicture2.setVisibility(View.VISIBLE);
                    loadImage(ivPicture2, item.getPicList().get(1));
                    ivPicture3.setVisibility(View.VISIBLE);
                    loadImage(ivPicture3, item.getPicList().get(2));
                    break;
                case 4:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    ivPicture2.setVisibility(View.VISIBLE);
                    loadImage(ivPicture2, item.getPicList().get(1));
                    ivPicture3.setVisibility(View.VISIBLE);
                    loadImage(ivPicture3, item.getPicList().get(2));
                    ivPicture4.setVisibility(View.VISIBLE);
                    loadImage(ivPicture4, item.getPicList().get(3));
                    break;
                case 5:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    ivPicture2.setVisibility(View.VISIBLE);
                    loadImage(ivPicture2, item.getPicList().get(1));
                    ivPicture3.setVisibility(View.VISIBLE);
                    loadImage(ivPicture3, item.getPicList().get(2));
                    ivPicture4.setVisibility(View.VISIBLE);
                    loadImage(ivPicture4, item.getPicList().get(3));
                    break;
                case 6:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    ivPicture2.setVisibility(View.VISIBLE);
                    loadImage(ivPicture2, item.getPicList().get(1));
                    ivPicture3.setVisibility(View.VISIBLE);
                    loadImage(ivPicture3, item.getPicList().get(2));
                    ivPicture4.setVisibility(View.VISIBLE);
                    loadImage(ivPicture4, item.getPicList().get(3));
                    break;
                case 7:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    ivPicture2.setVisibility(View.VISIBLE);
                    loadImage(ivPicture2, item.getPicList().get(1));
                    ivPicture3.setVisibility(View.VISIBLE);
                    loadImage(ivPicture3, item.getPicList().get(2));
                    ivPicture4.setVisibility(View.VISIBLE);
                    loadImage(ivPicture4, item.getPicList().get(3));
                    break;
                case 8:
                default:
                    ivPicture1.setVisibility(View.VISIBLE);
                    loadImage(ivPicture1, item.getPicList().get(0));
                    ivPicture2.setVisibility(View.VISIBLE);
                    loadImage(ivPicture2, item.getPicList().get(1));
                    ivPicture3.setVisibility(View.VISIBLE);
                    loadImage(ivPicture3, item.getPicList().get(2));
                    ivPicture4.setVisibility(View.VISIBLE);
                    loadImage(ivPicture4, item.getPicList().get(3));
                    break;
            }
        }
        // The same convertView that came in is returned, now filled for this position.
        return convertView;
    }
}
