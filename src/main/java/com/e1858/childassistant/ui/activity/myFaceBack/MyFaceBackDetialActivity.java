/*
 * Shows one feedback entry handed over in the "faceback" intent extra: the activity's image, title
 * and dates, the feedback text, an optional reply line and a grid of attached pictures. initView
 * binds the views, and initData then fills them from the entry, so initData must not run before
 * initView. The reply line is built from three appended parts: the highlighted replier name, an
 * image tag and the reply text. Tapping a picture opens the gallery at that picture with the whole
 * picture list, and the back area closes the screen.
 */
package com.e1858.childassistant.ui.activity.myFaceBack;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.ImageListAdapter;
import com.e1858.childassistant.util.FrescoUtils;
import com.e1858.childassistant.util.GridViewUtils;
import com.e1858.childassistant.util.HighlightTextBuilder;
import com.e1858.childassistant.domain.http.GETMyFaceBackList;
import com.e1858.childassistant.ui.activity.gallery.BBSDetialGalleryActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.NoScrollGridView;
import com.e1858.childassistant.widget.ImageTagSpan;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MyFaceBackDetialActivity extends BaseInitActivity implements OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private SimpleDraweeView activityImageView;
    private TextView activityTitleView;
    private TextView activityDateView;
    private TextView closeDateView;
    private TextView contentView;
    private NoScrollGridView picGridView;
    private TextView replyView;

    /**
     * Set once in initData from the extra that MyFaceBackItemClickListener writes; each view is
     * filled from it.
     */
    private GETMyFaceBackList.ListEntity feedback;
    /**
     * Kept as a field so the grid's click listener can pass the full list to the gallery after
     * initData returns.
     */
    ArrayList<String> picList;

    @Override protected void initView() {
        setContentView(R.layout.activity_myfaceback_detail);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        titleView = (TextView) findViewById(R.id.title);
        replyView = (TextView) findViewById(R.id.tv_detail_myfaceback_reply_content);
        picGridView = (NoScrollGridView) findViewById(R.id.gv_detail_myfaceback_pic_content);
        contentView = (TextView) findViewById(R.id.tv_detail_myfaceback_content);
        closeDateView = (TextView) findViewById(R.id.tv_detail_myfaceback_close_date);
        activityDateView = (TextView) findViewById(R.id.tv_detail_myfaceback_date);
        activityTitleView = (TextView) findViewById(R.id.tv_detail_myfaceback_title);
        activityImageView = (SimpleDraweeView) findViewById(R.id.iv_detail_myfaceback_icon);
    }

    @Override protected void initData() {
        titleView.setText("反馈详情");

        // The key "faceback" has to match the one used by MyFaceBackItemClickListener when it
        // starts this screen.
        feedback = (GETMyFaceBackList.ListEntity) getIntent().getSerializableExtra("faceback");
        String imgUrl = feedback.getActivityImage();
        // The image is requested only for a non-empty URL, with 160 and 90 passed as the size
        // arguments; otherwise the view is left as the layout sets it.
        if (!TextUtils.isEmpty(imgUrl)) FrescoUtils.loadResizedImage(activityImageView, imgUrl, 160, 90);
        activityTitleView.setText(feedback.getActivityTitle());
        activityDateView.setText(feedback.getActivityDate());
        closeDateView.setText(feedback.getActivityColseDate());
        contentView.setText(feedback.getContent());

        String replyerName = feedback.getReplyerName();
        String replyContent = feedback.getReplyContent();
        // The reply line is hidden unless both name and reply text are non-empty; an entry with
        // no reply yet has neither.
        if (TextUtils.isEmpty(replyContent) || TextUtils.isEmpty(replyerName)) {
            replyView.setVisibility(View.GONE);
        } else {
            // The span covers 0 to 3, the whole of "tag", so the ImageTagSpan is drawn over all
            // three characters of the placeholder text.
            SpannableString spannableString = new SpannableString("tag");
            spannableString.setSpan(new ImageTagSpan(this, R.drawable.uc_tag_seller), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The name is wrapped in the same "{}" pair passed to delimiters(), so the whole name
            // is the delimited part the builder colours.
            String nameText = "{" + replyerName + "}";
            CharSequence highlightText = HighlightTextBuilder.from(nameText).delimiters("{}")
                    .highlightColor(-10703905)
                    .textColor(-10855846)
                    .build();
            // setText replaces any earlier text, and the appends then add, in order, a space, the
            // image tag and the "回复：" reply text.
            replyView.setText(highlightText);
            replyView.append(" ");
            replyView.append(spannableString);
            replyView.append(" 回复：" + replyContent);
        }

        // The cast requires getPicList to return an ArrayList, since putStringArrayListExtra in
        // the click listener takes that type.
        picList = (ArrayList<String>) feedback.getPicList();
        // The grid is shown and wired up only when there is at least one picture; a null or empty
        // list leaves it as the layout sets it.
        if (picList != null && picList.size() > 0) {
            picGridView.setVisibility(View.VISIBLE);
            ImageListAdapter adapter = new ImageListAdapter(this, picList);
            GridViewUtils.fitHeightToContent(picGridView);
            picGridView.setAdapter(adapter);
            picGridView.setOnItemClickListener(new OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The gallery gets the tapped index as "position" and every picture under
                    // "photolist", so it can open at that picture and page through the rest.
                    Intent intent = new Intent(MyFaceBackDetialActivity.this, BBSDetialGalleryActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("photolist", picList);
                    startActivity(intent);
                }
            });
        }
    }

    @Override protected void setListener() {
        backLayout.setOnClickListener(this);
    }

    /**
     * Only backLayout registers this listener, so any click here means "back" and closes the
     * screen.
     */
    @Override public void onClick(View view) {
        finish();
    }
}
