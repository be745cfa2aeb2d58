/*
 * Shows a thread of replies as an expandable list: each group is a numbered floor with the
 * replier's avatar, name, time and text, and each child is a comment under that floor. Counts and
 * views are read straight from the replies list given to the constructor, so changes to that list
 * show after the adapter is notified. Floor buttons and comment reply buttons get listeners that
 * hold their positions and call the shared ReplyCallback. Comment text is built from highlighted
 * names, optional host-flag image spans, a colon and the comment body.
 */
package com.e1858.childassistant.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetPostReplyList;
import com.e1858.childassistant.util.HighlightTextBuilder;
import com.e1858.childassistant.widget.ImageTagSpan;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mingle.sweetpick.SweetSheet;

import java.util.List;

public class ReplyListAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<GetPostReplyList.ListEntity> replies;
    private SweetSheet sweetSheet;
    /**
     * Package-visible so ReplyGroupClickListener and ReplyChildClickListener can call it from
     * their click handlers.
     */
    ReplyCallback callback;

    public ReplyListAdapter(Context context, List<GetPostReplyList.ListEntity> replies, SweetSheet sweetSheet, ReplyCallback callback) {
        this.context = context;
        this.replies = replies;
        this.sweetSheet = sweetSheet;
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return replies.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A floor whose comment list is null counts as having no comments, so the list never asks
        // for its children.
        List<GetPostReplyList.ListEntity.CommentListEntity> childList =  replies.get(groupPosition).getCommentList();
        return childList == null ? 0 : childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return replies.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return replies.get(groupPosition).getCommentList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups: the first comment of every
        // floor has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Group rows use no holder: a new row is inflated only when none is offered for reuse, and
        // every view is found again on each bind.
        if(convertView == null){
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_reply_item, null);
        }

        SimpleDraweeView headerImage = (SimpleDraweeView)convertView.findViewById(R.id.simpleDraweeView);
        TextView userName = (TextView)convertView.findViewById(R.id.userName);
        TextView floorText = (TextView)convertView.findViewById(R.id.reply_floor);
        TextView replyTimeText = (TextView)convertView.findViewById(R.id.reply_time);
        TextView replyContentText = (TextView)convertView.findViewById(R.id.reply_content);
        TextView floorButton = (TextView)convertView.findViewById(R.id.floor_btn);
        View lineView = convertView.findViewById(R.id.v_line);
        // The divider is hidden above the first floor and shown on all others. Both branches are
        // set so a reused row is correct either way.
        if(groupPosition == 0){
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        String headerImageUrl = replies.get(groupPosition).getReplyPerson().getHeadImgUrl();
        String nameStr = replies.get(groupPosition).getReplyPerson().getName();
        String contentStr = replies.get(groupPosition).getContent();
        String replyTimeStr = replies.get(groupPosition).getReplyTime();

        userName.setText(nameStr);
        replyTimeText.setText(replyTimeStr);
        replyContentText.setText(contentStr);
        headerImage.setImageURI(Uri.parse(headerImageUrl));
        // Floor numbers start at 1: group 0 shows "1楼" and group 4 shows "5楼".
        floorText.setText((groupPosition+1) + "楼");
        floorButton.setOnClickListener(new ReplyGroupClickListener(this, groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final GetPostReplyList.ListEntity.CommentListEntity childEntity = replies.get(groupPosition).getCommentList().get(childPosition);
        final ReplyChildHolder holder;
        // A new comment row is inflated once, and its views are found once and kept in a
        // ReplyChildHolder stored as the view's tag. A reused row reads them back from that tag.
        if (convertView == null) {
            holder = new ReplyChildHolder(this);
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sliding_reply_item, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
            holder.replyButton = (TextView) convertView.findViewById(R.id.reply_btn);
            holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);
            convertView.setTag(holder);
        } else {
            holder = (ReplyChildHolder) convertView.getTag();
        }
        String fromPeople = childEntity.getReplyerName();
        String toPeople = childEntity.getAccepterName();
        String replyContent = childEntity.getContent();
        // The text is cleared first because everything below is appended. Without this, a reused
        // row would keep adding to the previous comment's text. After clearing, the empty check
        // below always passes.
        holder.contentText.setText("");
        if(TextUtils.isEmpty(holder.contentText.getText().toString().trim())) {
            // The name is wrapped in the braces passed as delimiters so the builder marks it for
            // the highlight colour, while any other text gets the plain text colour.
            CharSequence replierText = HighlightTextBuilder.from("{" + fromPeople + "}").delimiters("{}").highlightColor(0xFF5CABDF).textColor(0xFF5A5A5A).build();
            holder.contentText.append(replierText);
            if(childEntity.isReplyerIsFloorHost()){
                holder.contentText.append(" ");
                // The three characters of "tag" are covered, from 0 to 3, by an ImageTagSpan that
                // draws the flag image. The span is exclusive at both ends, so text appended after
                // it does not join the span.
                SpannableString spannableString = new SpannableString("tag");
                ImageTagSpan flagSpan = new ImageTagSpan(context, R.mipmap.colorful_flags);
                spannableString.setSpan(flagSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.append(spannableString);
                // 添加一个空格
                holder.contentText.append(" ");
            }
            // Only the recipient's name is inside the braces, so "回复" takes the plain text colour
            // and the name takes the highlight colour.
            CharSequence accepterText = HighlightTextBuilder.from("回复{" + toPeople + "}").delimiters("{}").highlightColor(0xFF5CABDF).textColor(0xFF5A5A5A).build();
            holder.contentText.append(accepterText);
            if(childEntity.isAccepterIsFloorHost()){
                holder.contentText.append(" ");
                SpannableString spannableString = new SpannableString("tag");
                ImageTagSpan flagSpan = new ImageTagSpan(context, R.mipmap.colorful_flags);
                spannableString.setSpan(flagSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.append(spannableString);
            }
            // The colon follows the recipient's name, or its host flag when there is one.
            holder.contentText.append("：");
            holder.contentText.append(replyContent);
        }
        // The time and the listener are set outside the text-building block, so every bind
        // refreshes them.
        holder.timeText.setText(childEntity.getCommentTime());
        // The listener is rebuilt on each bind, so its positions always match the comment this
        // reused row now shows.
        holder.replyButton.setOnClickListener(new ReplyChildClickListener(this, groupPosition, childPosition));
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
