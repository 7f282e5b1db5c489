package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.HomePageActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.listener.CommentClickListener;
import com.jalbevik.dashixiong.model.Comment;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.utils.DateUtils;
import com.jalbevik.dashixiong.utils.EventTracker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Supplies the rows of a comment list through the ItemAdapter interface. Each binding fills in the
 * author's name, avatar, relative time and text, with a reply target in front of the text when one
 * is set. It then picks a role badge and a school or province line from the comment author's role
 * and the current user's exam type. The reply button hands the tapped comment to a
 * CommentClickListener set through setClickListener. The avatar opens the author's home page, or
 * IndexActivity for a user without a phone number. The stored user and its exam type are read
 * once, at construction.
 */
public class CommentListIntermediary implements ItemAdapter {


    private final ImageLoader imageLoader;
    private Context context;
    private List<Comment> comments;
    private CommentClickListener clickListener;
    private int commentType;
    private User user;
    private String examType;

    public CommentListIntermediary(Context context, List<Comment> comments, int commentType) {

        this.comments = comments;
        this.context = context;
        this.commentType = commentType;
        imageLoader = ImageLoader.getInstance();
        // The stored user must exist when the adapter is built, because its exam type is read at
        // once. A later change of exam type is not seen by this adapter.
        user = Application.getInstance().getStoredUser();
        examType = user.getExamType();
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the parent without attaching the row;
        // the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Comment comment = this.comments.get(position);
        // An empty or null parent user name means a top-level comment. Otherwise the text reads as
        // a reply: parent name A and content hi give 回复A:hi.
        if (!TextUtils.isEmpty(comment.getCommentParentUserName())) {

            ((CommentViewHolder) holder).mTvContent.setText("回复" + comment.getCommentParentUserName() + ":" + comment.getCommentContent());
        } else {
            ((CommentViewHolder) holder).mTvContent.setText(comment.getCommentContent());
        }


        ((CommentViewHolder) holder).mTvNickname.setText(this.comments.get(position).getCommentAuthorName());
        ((CommentViewHolder) holder).time.setText(DateUtils.describeRelativeTime(comment.getCreateTime()));

        // The avatar is loaded from the comment's icon URL by the shared ImageLoader.
        imageLoader.displayImage(comment.getUserIcon(), ((CommentViewHolder) holder).mIvAvatar);
        // The stored user is fetched again here instead of using the field. Its id must be
        // non-null, and the reply button is hidden only on the user's own comments.
        if (Application.getInstance().getStoredUser().getUserId().equals(this.comments.get(position).getUserId())) {
            ((CommentViewHolder) holder).mTvReply.setVisibility(View.GONE);
        } else {
            ((CommentViewHolder) holder).mTvReply.setVisibility(View.VISIBLE);
        }


        ((CommentViewHolder) holder).mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched by the position captured at bind time, and the reply event
                // is tracked after the listener runs.
                clickListener.click(v, comments.get(position));
                EventTracker.trackSendReplyArticle(context);
            }
        });
        ((CommentViewHolder) holder).mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the user captured at construction. With a phone number, the author's
                // home page opens by user id; with none, IndexActivity opens.
                if (!TextUtils.isEmpty(user.getPhone())) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("userId", comment.getUserId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }

            }
        });
        // Roles are compared exactly, and any other role or null hides the badge. The 名师 branch
        // shows the school whatever the exam type.
        if ("名师".equals(comment.getCommentAuthorRole())) {
            ((CommentViewHolder) holder).certificate.setVisibility(View.VISIBLE);
            ((CommentViewHolder) holder).certificate.setImageResource(R.drawable.icon_teacher);
            ((CommentViewHolder) holder).mTvCollege.setVisibility(View.VISIBLE);
            ((CommentViewHolder) holder).mTvCollege.setText(comment.getUserSchool());
        } else if ("学霸".equals(comment.getCommentAuthorRole())) {
            ((CommentViewHolder) holder).certificate.setVisibility(View.VISIBLE);
            ((CommentViewHolder) holder).certificate.setImageResource(R.drawable.icon_xueba);
            // For 学霸 authors, a physician exam hides the school line. NECC shows province and
            // school, CET4 and CET6 show the school, and GSEE shows school and subject. Any other
            // exam type only makes the line visible and sets no text.
            if (ExamType.PHYSICIAN.getCode().equals(examType)) {
                ((CommentViewHolder) holder).mTvCollege.setVisibility(View.GONE);
            } else {
                ((CommentViewHolder) holder).mTvCollege.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText("来自 " + comment.getUserProvince() + "   就读 " + comment.getUserSchool());
                else if (ExamType.CET4.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText(comment.getUserSchool());
                else if (ExamType.CET6.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText(comment.getUserSchool());
                else if (ExamType.GSEE.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText(comment.getUserSchool() + " > " + comment.getUserSubject());
            }


        } else {
            ((CommentViewHolder) holder).certificate.setVisibility(View.GONE);
            // Without a badge, the same exam types pick different lines: NECC shows only the
            // province, and GSEE shows the target school, as in 目标:X.
            if (ExamType.PHYSICIAN.getCode().equals(examType)) {
                ((CommentViewHolder) holder).mTvCollege.setVisibility(View.GONE);
            } else {
                ((CommentViewHolder) holder).mTvCollege.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText(comment.getUserProvince());
                else if (ExamType.CET4.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText(comment.getUserSchool());
                else if (ExamType.CET6.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText(comment.getUserSchool());
                else if (ExamType.GSEE.getCode().equals(examType))
                    ((CommentViewHolder) holder).mTvCollege.setText("目标:" + comment.getTargetSchool());
            }
        }

    }


    /**
     * Must be called before any reply tap, because onClick calls clickListener without a null
     * check.
     */
    public void setClickListener(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // One layout serves every comment, so a single view type is returned.
        return 0;
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @Bind(R.id.tv_nickname)
        TextView mTvNickname;
        @Bind(R.id.tv_college)
        TextView mTvCollege;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_reply)
        TextView mTvReply;
        @Bind(R.id.iv_certificate)
        ImageView certificate;
        @Bind(R.id.tv_time)
        TextView time;


        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
