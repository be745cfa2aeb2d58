/*
 * Shows one board: its title, cover image and member and topic counts above a tab strip of four
 * post-list fragments. initData reads boardId, boardName and boardImageUrl from the launching
 * intent, under the keys AllBBSActivity uses, and wires a FragmentPagerItemAdapter to the
 * ViewPager and the SmartTabLayout. The counts arrive through showCounts, the HeaderCountListener
 * callback. The new-post button opens AddNewPostActivitry with the board id when the user is
 * logged in, and otherwise asks whether to go to login.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.ui.bbs.list.BoardPostListFragment;
import com.e1858.childassistant.ui.bbs.list.EssencePostListFragment;
import com.e1858.childassistant.ui.bbs.list.HeaderCountListener;
import com.e1858.childassistant.ui.bbs.list.HotPostListFragment;
import com.e1858.childassistant.ui.bbs.list.NewPostListFragment;
import com.e1858.childassistant.util.HighlightTextBuilder;
import com.e1858.childassistant.util.LoginUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class BBSListActivity extends BaseInitActivity implements View.OnClickListener, HeaderCountListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private SimpleDraweeView coverImage;

    private TextView topicCountView;
    private TextView memberCountView;

    private SmartTabLayout tabLayout;

    private ViewPager viewPager;

    private ImageView newPostButton;

    /**
     * Intent extras copied in initData; boardId is also forwarded to the new-post screen.
     */
    private String boardId;
    private String boardName;
    private String boardImageUrl;


    @Override
    public void showCounts(int memberCount, int topicCount) {

        // The count is wrapped in braces after a label. For example, memberCount 12 gives the
        // label followed by {12}, and the braces are the delimiters handed to the builder to mark
        // the number for highlightColor. Both colors are ARGB ints with full alpha.
        final CharSequence memberCountText = HighlightTextBuilder.from("版块成员：{" + memberCount + "}")
                .delimiters("{}").highlightColor(0xff5acbdf).textColor(0xff5a5a5a).build();

        final CharSequence topicCountText = HighlightTextBuilder.from("话题数目：{" + topicCount + "}")
                .delimiters("{}").highlightColor(0xff5acbdf).textColor(0xff5a5a5a).build();
        memberCountView.setText(memberCountText);
        topicCountView.setText(topicCountText);
    }

    @Override
    protected void initData() {
        boardId = getIntent().getStringExtra("boardId");
        boardName = getIntent().getStringExtra("boardName");
        boardImageUrl = getIntent().getStringExtra("boardImageUrl");

        // Empty or missing extras leave the layout's default image and title in place.
        if (!TextUtils.isEmpty(boardImageUrl)) {
            coverImage.setImageURI(Uri.parse(boardImageUrl));
        }
        if (!TextUtils.isEmpty(boardName)) {
            titleView.setText(boardName);
        }


        // The four tab titles and fragment classes are paired in order; only the classes are
        // registered here.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("全部", BoardPostListFragment.class)
                .add("精华", EssencePostListFragment.class)
                .add("热帖", HotPostListFragment.class)
                .add("最新", NewPostListFragment.class).create());
        // The adapter is only set when the pager has none, so a repeated initData keeps the
        // existing fragments.
        if (viewPager.getAdapter()==null)
        viewPager.setAdapter(adapter);
        // setViewPager binds the tab strip to whatever adapter the pager holds, so it runs even
        // when an earlier adapter was kept.
        tabLayout.setViewPager(viewPager);


    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bbs_list);
        backLayout = ((RelativeLayout) findViewById(R.id.backLayout));
        titleView = ((TextView) findViewById(R.id.title));

        viewPager = ((ViewPager) findViewById(R.id.view_pager));
        tabLayout = ((SmartTabLayout) findViewById(R.id.tab_titles));

        newPostButton = ((ImageView) findViewById(R.id.new_post));

        topicCountView = ((TextView) findViewById(R.id.topic_count));


        memberCountView = ((TextView) findViewById(R.id.member_count));


        coverImage = ((SimpleDraweeView) findViewById(R.id.cover_image));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.new_post:
                // Logged-in users go straight to the post editor. Everyone else gets a confirm
                // dialog whose positive button calls LoginUtils.goToLogin and whose negative
                // button only closes it.
                if (LoginUtils.isLoggedIn(this)) {
                    Intent intent = new Intent(this, AddNewPostActivitry.class);
                    intent.putExtra("boardId",boardId);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(BBSListActivity.this);
                    alertDialog.setTitle("提示消息");
                    alertDialog.setMessage("您尚未登录，是否登录？");
                    alertDialog.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            LoginUtils.goToLogin(BBSListActivity.this);
                        }
                    });
                    alertDialog.show();

                }
                break;
        }
    }

    @Override
    protected void setListener() {
        // Only back and new-post clicks are routed to onClick; tab switching goes through the
        // SmartTabLayout bound to the pager.
        backLayout.setOnClickListener(this);
        newPostButton.setOnClickListener(this);
    }

}
