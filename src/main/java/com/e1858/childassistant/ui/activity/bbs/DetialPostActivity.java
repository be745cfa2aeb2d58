/*
 * Shows one forum post with its replies: initData reads the launching extras, then loadReplies
 * fetches the first page and loadPostDetail fills a header view that sits above the reply list.
 * Replies are typed in a bottom sheet whose target is set by showReplySheet and sent by sendReply,
 * which reloads page 0 on success. When opened from the author's own posts, a top-right button
 * deletes, hides or shows the post. On leaving, the launching intent is returned as the result
 * with "conceal" and "delete" extras. Each request posts a single "json" form field, and every
 * failure or non-zero status is shown as a toast.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.ImageListAdapter;
import com.e1858.childassistant.adapter.ReplyListAdapter;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.util.GridViewUtils;
import com.e1858.childassistant.util.KeyboardUtils;
import com.e1858.childassistant.util.LoginUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.domain.http.GETPostPostDetail;
import com.e1858.childassistant.domain.http.GetPostReplyList;
import com.e1858.childassistant.domain.http.POSTDeletePost;
import com.e1858.childassistant.domain.http.POSTPostPostDetail;
import com.e1858.childassistant.domain.http.POSTReplyPost;
import com.e1858.childassistant.domain.http.POSTSetPostConceal;
import com.e1858.childassistant.domain.http.PostReplyList;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.activity.gallery.BBSDetialGalleryActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.widget.AutoLoadExpandAbleView;
import com.e1858.childassistant.widget.ImageTagSpan;
import com.e1858.childassistant.widget.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mingle.sweetpick.CustomDelegate;
import com.mingle.sweetpick.DimEffect;
import com.mingle.sweetpick.SweetSheet;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴子详情
 */
public class DetialPostActivity extends BaseInitActivity implements View.OnClickListener  {
    /**
     * Empty until initData copies the "postId" extra into it; an empty value makes initData show a
     * toast and finish.
     */
    String postId = "";       //帖子id
    /**
     * Built anew on every refresh load; a later page only triggers notifyDataSetChanged on it
     * after replyItems has grown.
     */
    ReplyListAdapter replyAdapter;
    /**
     * The list replyAdapter shows: a refresh replaces it with the response list and a later page
     * appends to it, so the adapter keeps the same list object until the next refresh.
     */
    List<GetPostReplyList.ListEntity> replyItems;

    /**
     * Title line in the header; loadPostDetail builds it only while it is empty, so a second
     * detail load does not repeat the tag images and title.
     */
    TextView headerTitleText;       //头部标题
    TextView moduleNameText;        //版块
    TextView commentNumText;        //回复数
    TextView viewNumText;           //浏览数
    SimpleDraweeView avatarView;    //头像
    TextView userNameText;          //用户名
    TextView levelText;             //等级
    TextView createDateText;        //时间
    TextView authorInfoView;        //作者信息
    TextView contentText;                           //贴子内容
    TextView rewardText;                            //赏贴文字
    ImageView rewardIcon;                           //赏贴图标
    LinearLayout rewardLayout;                      //赏贴

    /**
     * Bottom sheet that holds replyEdit and the send button; created by initReplySheet and also
     * handed to each new ReplyListAdapter.
     */
    SweetSheet replySheet;

    /**
     * From the "status" extra; when true, the action button deletes instead of hiding or showing,
     * and its label is 删除.
     */
    private boolean canDelete = false;              //可删除
    /**
     * Starts from the "conceal" extra, changes only after a successful setConceal, and goes back
     * to the caller in the result intent.
     */
    boolean concealed = false;                          //是否已隐藏
    private boolean fromMyPost = false;
    /**
     * Reply target from the last showReplySheet call, used by the send button; an empty
     * replyTargetId paired with the creator id means a reply to the post itself.
     */
    private String replyTargetId = "";
    private String replyTargetUserId = "";
    /**
     * Read once in initData and used for delete and conceal requests. sendReply and loadPostDetail
     * read their own copy from preferences.
     */
    private String token;

    /**
     * Top-right menu text, made visible only when fromMyPost is set; its label tracks canDelete
     * and concealed.
     */
    TextView actionButton;                          //操作按钮

    NoScrollGridView pictureGridView;               //图片区
     /**
      * Made visible only after a successful detail load, so this part of the header stays hidden
      * until its data has arrived.
      */
     LinearLayout headerFooterLayout;                //头布局

    private ImageView sheetCloseButton;             //关闭按钮
    private TextView sendButton;                    //发送按钮
    private Button replyButton;                     //回复帖子按钮
    private RelativeLayout sheetContainer;          //底部弹层
    private View headerView;                        //头布局

    private RelativeLayout backLayout;              //返回上一页
    private TextView titleText;                     //Title
    EditText replyEdit;                             //回复输入框
    AutoLoadExpandAbleView replyList;               //回复列表
    /**
     * Zero-based page of replies last requested; PostLoadMoreListener advances it and a successful
     * reply resets it to 0.
     */
    int pageIndex = 0;
    /**
     * Null until the detail request succeeds; the reply button does nothing while it is null.
     */
    GETPostPostDetail postDetail;
    int daShangNum;
    /**
     * The launching intent, reused as the result intent, so the caller gets its own extras back
     * together with "conceal" and "delete".
     */
    Intent intent;
    /**
     * 初始化评论弹层
     */
    private void initReplySheet() {
        // The sheet draws inside sheetContainer; the delegate shows layout_sheet with an alpha
        // animation, and DimEffect dims what lies behind it.
        replySheet = new SweetSheet(sheetContainer);
        //自定义 delegate
        CustomDelegate customDelegate = new CustomDelegate(true, CustomDelegate.AnimationType.AlphaAnimation);
        //这是自定义的 view，这样使用自定义背景和自定义需要显示的东西
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_sheet, null, false);
        //将自定义控件赋值给委托类
        customDelegate.setCustomView(contentView);
        replySheet.setDelegate(customDelegate);
        replySheet.setBackgroundEffect(new DimEffect(20.0f));
        sheetCloseButton = (ImageView) contentView.findViewById(R.id.sheet_close_button);           //弹层关闭按钮
        sendButton = (TextView) contentView.findViewById(R.id.send_button);                         //发送按钮
        replyEdit = (EditText) contentView.findViewById(R.id.reply_edit);
        // These buttons and replyEdit live in the sheet's view rather than in the activity layout,
        // so their listeners are set here and not in setListener.
        sheetCloseButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * 删除贴子
     * @param position
     * @param postId
     */
    private void deletePost(final int position , String postId) {
        POSTDeletePost postDeletePost = new POSTDeletePost(token , postId);
        String json = this.toJson(postDeletePost);
        Map<String, String> addParams=new HashMap<>();
        addParams.put("json", json);
        // On status 0 the screen closes at once, returning delete set to true and the current
        // conceal state; on any other status it stays open and shows the server error.
        new HttpRequestBuilder().url(Constants.serverUrl+"Posts/DeletePost").params(addParams).post(new JsonCallback<SimpleRespStatus>() {
            @Override
            public void onSuccess(SimpleRespStatus response) {
                if (response.getRespStatus() == 0){
                    intent.putExtra("conceal" , concealed);
                    intent.putExtra("delete" , true);
                    setResult(RESULT_OK , intent);
                    finish();
                } else {
                    Toast.makeText(DetialPostActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DetialPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            
        });
    }

    /**
     * 回复贴子
     * @param replyId
     * @param toUserId
     */
    private void sendReply(String replyId , String toUserId) {
        // The token is read again from preferences for each send, rather than taken from the token
        // field.
        String token = (String) PreferenceUtils.get(this, "token", "");
        String reply = replyEdit.getText().toString().trim();
        // Input that is only whitespace counts as empty after trim; in that case the sheet stays
        // open and the text is kept.
        if (TextUtils.isEmpty(reply)) {
            Toast.makeText(this, "回复内容不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            POSTReplyPost replyPost = new POSTReplyPost(token, postId, replyId, toUserId, reply);
            String json = this.toJson(replyPost);
            Map<String, String> addParams=new HashMap<>();
            addParams.put("json", json);
            // replyId and toUserId are sent as given; for a reply to the post itself they are the
            // empty id and the creator id chosen in onClick.
            new HttpRequestBuilder().params(addParams).url(Constants.serverUrl+"PostList/ReplyPost").post(new JsonCallback<SimpleRespStatus>() {

                @Override
                public void onFinish() {
                    // The input is cleared in onFinish rather than onSuccess, so clearing does not
                    // depend on the response status.
                    super.onFinish();
                    replyEdit.setText("");
                }
                @Override
                public void onSuccess(SimpleRespStatus response) {
                    if (response.getRespStatus() == 0){
                        Toast.makeText(DetialPostActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        // Reloading page 0 with refresh set rebuilds the adapter, so the new reply
                        // appears and load-more starts again from the first page.
                        pageIndex = 0;
                        refreshing = true;
                        loadReplies(pageIndex , true);
                    } else {
                        Toast.makeText(DetialPostActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(DetialPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // The sheet is closed and the keyboard hidden as soon as the request is sent, without
            // waiting for the response.
            if (replySheet.isShow()){
                replySheet.dismiss();
            }
            //隐藏键盘
            KeyboardUtils.hideKeyboard(replyEdit , this);
        }
    }

    /**
     * 显示回复弹层
     * @param floor
     * @param replyId
     * @param toUserId
     */
    final void showReplySheet(String floor , String replyId , String toUserId){

        //判断用户是否登录
        if (!LoginUtils.isLoggedIn(this)){
            // When the user is not logged in, the sheet is not opened and the previous reply
            // target is left unchanged.
            LoginUtils.goToLogin(this);
            return;
        }

        // toggle opens the sheet, or closes it if it is already showing; the hint and target are
        // set in both cases. Example: floor 楼主 gives the hint 回复楼主:.
        replySheet.toggle();
        replyEdit.setHint("回复" + floor + ":");
        replyTargetId = replyId;
        replyTargetUserId = toUserId;
    }

    /**
     * 请求贴子详情
     */
    private void loadPostDetail() {
        String token = (String) PreferenceUtils.get(this, "token", "");
        POSTPostPostDetail post = new POSTPostPostDetail(postId, token);
        String json = this.toJson(post);
        Map<String, String> addParams=new HashMap<>();
        addParams.put("json", json);
        // The progress dialog is opened in onBefore and closed in onFinish, which brackets the
        // request.
        new HttpRequestBuilder().params(addParams).url(Constants.serverUrl+"Posts/PostPostDetail").post(new JsonCallback<GETPostPostDetail>() {
            @Override
            public void onFinish() {
                mProgressDialog.dismiss();
                super.onFinish();
            }
            @Override
            public void onSuccess(GETPostPostDetail response) {
                if (response.getRespStatus() == 0) {
                    // postDetail is stored only on status 0, and the reply button needs it.
                    postDetail = response;
                    //帖子标题(需要加上置顶、精华、热帖)
                    if (TextUtils.isEmpty(headerTitleText.getText().toString().trim())) {
                        //置顶
                        if (response.getPosts().isIsTop()) {
                            // Each flag appends the three-character text "tag", fully covered by
                            // an ImageTagSpan so an image replaces it, followed by two spaces.
                            // Example: a post that is top and hot shows the top image, then the
                            // hot image, then the title.
                            SpannableString spannableString = new SpannableString("tag");
                            spannableString.setSpan(new ImageTagSpan(DetialPostActivity.this, R.drawable.tag_vertical_top), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            headerTitleText.append(spannableString);
                            headerTitleText.append("  ");
                        }
                        //精华
                        if (response.getPosts().isEssence()) {
                            SpannableString spannableString = new SpannableString("tag");
                            spannableString.setSpan(new ImageTagSpan(DetialPostActivity.this, R.drawable.essences), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            headerTitleText.append(spannableString);
                            headerTitleText.append("  ");
                        }
                        //热帖
                        if (response.getPosts().isIsHot()) {
                            SpannableString spannableString = new SpannableString("tag");
                            spannableString.setSpan(new ImageTagSpan(DetialPostActivity.this, R.drawable.hots), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            headerTitleText.append(spannableString);
                            headerTitleText.append("  ");
                        }
                        headerTitleText.append(response.getPosts().getTitle());
                    }

                    //贴子内容
                    contentText.setText(response.getPosts().getContent());
                    //时间
                    createDateText.setText(response.getPosts().getCreateDate());
                    //浏览次数
                    viewNumText.setText(response.getPosts().getViewNum() + "");
                    //评论次数
                    commentNumText.setText(response.getPosts().getCommentNum() + "");
                    //版块
                    moduleNameText.setText(response.getPosts().getModeuleName() + "版块");
                    //头像
                    avatarView.setImageURI(Uri.parse(response.getUser().getHeadImgUrl()));
                    //等级
                    levelText.setText("LV." + response.getUser().getLevel());
                    //昵称
                    userNameText.setText(response.getUser().getName());
                    //作者信息
                    authorInfoView.setOnClickListener(new HostReplyClickListener(DetialPostActivity.this));
                    // Stored in daShangNum; the reward label below shows the same count.
                    daShangNum = response.getPosts().getDaShangNum();

                    //判断是否可打赏
                    if (response.getPosts().isIsReward()) {
                        // When isIsReward is true, the reward row is tappable and labelled 我要打赏;
                        // otherwise it is not tappable, is labelled 已打赏 and shows the rewarded
                        // icon. Example: a count of 3 gives 我要打赏(3).
                        rewardLayout.setClickable(true);
                        rewardText.setText("我要打赏(" + response.getPosts().getDaShangNum() + ")");
                        rewardLayout.setOnClickListener(new RewardPostClickListener(DetialPostActivity.this));
                    } else {
                        rewardLayout.setClickable(false);
                        rewardText.setText("已打赏(" + response.getPosts().getDaShangNum() + ")");
                        rewardIcon.setImageResource(R.drawable.rewarded);
                    }

                    //判断是否有图片，有则设置
                    final ArrayList<String> picList = (ArrayList<String>) response.getPosts().getPicList();
                    // The list is cast to ArrayList because putStringArrayListExtra takes one; a
                    // null or empty list leaves the grid as the layout set it.
                    if (picList != null && picList.size() > 0) {
                        pictureGridView.setVisibility(View.VISIBLE);
                        ImageListAdapter imageListAdapter = new ImageListAdapter(DetialPostActivity.this, picList);
                        GridViewUtils.fitHeightToContent(pictureGridView);
                        pictureGridView.setAdapter(imageListAdapter);
                        pictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //跳转到图片浏览页面
                                Intent intent = new Intent(DetialPostActivity.this, BBSDetialGalleryActivity.class);
                                // The gallery receives the tapped index together with the whole
                                // picture list.
                                intent.putExtra("position", position);
                                intent.putStringArrayListExtra("photolist", picList);
                                startActivity(intent);
                            }
                        });
                    }

                    headerFooterLayout.setVisibility(View.VISIBLE);
                }  else {
                    Toast.makeText(DetialPostActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBefore(Request request) {
                // The last argument makes the dialog not cancelable, so the user waits until
                // onFinish dismisses it.
                mProgressDialog = ProgressDialog.show(DetialPostActivity.this, null, "正在加载", false, false);
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DetialPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     *  请求贴子评论
     * @param page
     */
   public void loadReplies(int page, final boolean refresh) {
        // page counts pages, not rows. For example, page 2 asks for 10 rows starting at
        // row 20.
        Map<String, String> parm=new HashMap<>();
        PostReplyList replyListBody = new PostReplyList(postId, page * 10, 10);
        String json = this.toJson(replyListBody);
        parm.put("json", json);
        // onFinish calls finishLoading so the list's loading state ends together with the request.
        new HttpRequestBuilder().url(Constants.serverUrl+"PostList/PostReplyList").params(parm).post(new JsonCallback<GetPostReplyList>() {
            @Override
            public void onFinish() {
                replyList.finishLoading();
                super.onFinish();
            }
            @Override
            public void onSuccess(GetPostReplyList response) {
                if (response.getRespStatus() == 0) {
                    // A refresh replaces the list and the adapter and installs a new load-more
                    // listener; any other page is appended to the current list.
                    if (refresh) {
                        replyItems = response.getList();
                        replyAdapter = new ReplyListAdapter(DetialPostActivity.this, replyItems, replySheet , new ReplyClickHandler(DetialPostActivity.this));
                        replyList.setAdapter(replyAdapter);
                        replyList.setLoadMoreListener(new PostLoadMoreListener(DetialPostActivity.this));
                    } else {
                        // An empty page shows 没有更多数据 and returns before the expand loop; by then
                        // PostLoadMoreListener has already advanced pageIndex.
                        if (response.getList() == null || response.getList().size() == 0) {
                            Toast.makeText(DetialPostActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        replyItems.addAll(response.getList());
                        replyAdapter.notifyDataSetChanged();
                    }
                    // Every group is expanded after each load, and the listener returns true to
                    // consume group clicks, so tapping cannot collapse a group.
                    for (int i = 0; i < replyItems.size(); i++) {
                        replyList.expandGroup(i);
                    }
                    replyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });
                } else {
                    Toast.makeText(DetialPostActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DetialPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 设置帖子隐藏或显示
     * @param postId
     * @param conceal
     */
    public void setConceal(String postId , final boolean conceal){
        // Uses the token read in initData. On status 0 the label switches to the opposite action
        // and concealed takes the requested value; on failure both stay as they were. Example:
        // hiding sets the label to 显示.
        POSTSetPostConceal postConceal = new POSTSetPostConceal(token , postId , conceal);
        String json = this.toJson(postConceal);
        Map<String, String> addParams=new HashMap<>();
        addParams.put("json", json);
        new HttpRequestBuilder().params(addParams).url(Constants.serverUrl+"Posts/SetPostConceal").post(new JsonCallback<SimpleRespStatus>() {
            @Override
            public void onSuccess(SimpleRespStatus response) {
                if (response.getRespStatus() == 0) {
                    if (conceal) {
                        actionButton.setText("显示");
                        concealed = true;
                    } else {
                        actionButton.setText("隐藏");
                        concealed = false;
                    }
                } else {
                    Toast.makeText(DetialPostActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DetialPostActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    boolean refreshing = true;
    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        titleText.setText("帖子详情");
        intent = getIntent();
        token = (String) PreferenceUtils.get(this, "token", "");
        // getStringExtra returns null when the extra is absent; the TextUtils.isEmpty check below
        // treats null the same as empty.
        postId = getIntent().getStringExtra("postId");
        canDelete = getIntent().getBooleanExtra("status", false);
        concealed = getIntent().getBooleanExtra("conceal", false);
        position = getIntent().getIntExtra("position", 0);
        fromMyPost = getIntent().getBooleanExtra("from_my_post", false);
        //从我的帖子进入时显示操作按钮
        if (fromMyPost) {
            // Label order: 显示 when the post is hidden, 隐藏 otherwise, and 删除 replaces both whenever
            // canDelete is set.
            actionButton.setVisibility(View.VISIBLE);
            if (concealed) {
                actionButton.setText("显示");
            } else {
                actionButton.setText("隐藏");
            }
            if (canDelete) {
                actionButton.setText("删除");
            }
        }
        // A missing or empty id closes the screen before any request is made.
        if (TextUtils.isEmpty(postId)) {
            Toast.makeText(this, "该帖子已经被移除", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        refreshing = true;
        //请求贴子评论
        loadReplies(0 , true);
        //请求贴子详情
        loadPostDetail();
    }
    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_detial_post);
        actionButton = (TextView) findViewById(R.id.right_text_menu);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        titleText = (TextView) findViewById(R.id.header_title);
        replyList = (AutoLoadExpandAbleView) findViewById(R.id.reply_list);
        sheetContainer = (RelativeLayout) findViewById(R.id.sheet_container);
        // The header is inflated without a parent, and every post field is looked up inside it
        // rather than in the activity layout.
        headerView = View.inflate(this, R.layout.layout_post_head, null);
        headerFooterLayout = (LinearLayout) headerView.findViewById(R.id.layout_header_footer);
        authorInfoView = (TextView) headerView.findViewById(R.id.author_info);
        rewardText = (TextView) headerView.findViewById(R.id.reward_text);
        rewardIcon = (ImageView) headerView.findViewById(R.id.reward_icon);
        pictureGridView = (NoScrollGridView) headerView.findViewById(R.id.poste_grid_view);
        contentText = (TextView) headerView.findViewById(R.id.post_body);
        createDateText = (TextView) headerView.findViewById(R.id.create_date);
        levelText = (TextView) headerView.findViewById(R.id.level);
        userNameText = (TextView) headerView.findViewById(R.id.user_name);
        avatarView= (SimpleDraweeView)headerView. findViewById(R.id.avatar);
        viewNumText = (TextView) headerView.findViewById(R.id.view_count);
        commentNumText = (TextView) headerView.findViewById(R.id.comment_count);
        moduleNameText = (TextView) headerView.findViewById(R.id.module);
        headerTitleText = (TextView) headerView.findViewById(R.id.title);
        rewardLayout = (LinearLayout) headerView.findViewById(R.id.det_reward_btn_layout);
        //添加头部
        replyList.addHeaderView(headerView);

        // The header has just been added, before any adapter exists; loadReplies sets the adapter
        // later. On older Android versions a ListView accepts header views only before setAdapter.
        replyButton = (Button) findViewById(R.id.reply);        //回复按钮
        initReplySheet();                                                       //初始化回复弹层
    }

    /**
     * 返回键监听事件
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open sheet; only a further press leaves, returning the current
        // conceal state and delete set to false.
        if (replySheet.isShow()) {
            replySheet.dismiss();
        } else {
            intent.putExtra("conceal" , concealed);
            intent.putExtra("delete" , false);
            setResult(RESULT_OK , intent);
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply:    //回复
                // Replies to the post itself: the floor label is 楼主, the reply id is empty, and
                // the target is the post's creator. This needs postDetail, which is set only by a
                // successful detail load; until then the tap does nothing.
                if (postDetail != null) this.showReplySheet("楼主" , "" , postDetail.getPosts().getCreater());
                break;
            case R.id.back_layout:  //返回
                // Returns the same result as the back key, but finishes even when the reply sheet
                // is open.
                intent.putExtra("conceal" , concealed);
                intent.putExtra("delete" , false);
                setResult(RESULT_OK , intent);
                finish();
                break;
            case R.id.sheet_close_button:   //关闭回复弹层
                if (replySheet.isShow()){
                    replySheet.dismiss();
                }
                break;
            case R.id.send_button:      //发送回复
                // Sends to the target last set by showReplySheet, whether that is the post itself
                // or a reply.
                sendReply(replyTargetId , replyTargetUserId);
                break;
            case R.id.right_text_menu:  //右上角操作(显示/隐藏/删除)
                // Delete takes priority over hide/show, the same order initData uses for the
                // label.
                if (canDelete) {
                    // Every action asks for confirmation first; 我再想想 only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("删除帖子");
                    builder.setMessage("您确定要删除贴子吗？");
                    builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePost(position, postId);
                        }
                    });
                    builder.show();
                } else {
                    // A hidden post is offered 显示, which calls setConceal with false; a visible
                    // post is offered 隐藏, which calls it with true.
                    if (concealed) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("显示帖子");
                        builder.setMessage("您确定要显示贴子吗？");
                        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setConceal(postId, false);
                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("隐藏帖子");
                        builder.setMessage("您确定要隐藏贴子吗？");
                        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setConceal(postId, true);
                            }
                        });
                        builder.show();
                    }
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // Only these three views are registered here; the sheet's close and send buttons are
        // registered in initReplySheet.
        replyButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Set from the "position" extra in initData and passed on to deletePost.
     */
    int position = 0;

}
