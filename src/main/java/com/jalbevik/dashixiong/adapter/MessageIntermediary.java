/*
 * Renders a list of reply and like notifications as RecyclerView rows through the ItemAdapter
 * interface, and routes taps on those rows. Each row shows the author's avatar and name, the time,
 * the reply text and the article title. Comment rows can also show the user's own earlier text and
 * pass taps to a MessageClickListener. Taps on the avatar or a comment row, and long presses,
 * first check that the stored user has a phone number; users without one are sent to
 * IndexActivity. A long press opens a confirmation dialog that asks MessageApi to delete the
 * comment.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.activity.HomePageActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.api.MessageApi;
import com.jalbevik.dashixiong.listener.MessageClickListener;
import com.jalbevik.dashixiong.model.Message;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MessageIntermediary implements ItemAdapter {
    private Context context;
    /**
     * A snapshot of the stored user, taken once in the constructor. The phone checks and
     * deleteComment's session id read this snapshot, while getCurrentUser fetches the stored user
     * afresh.
     */
    private User currentUser;
    private MessageApi messageApi;
    /**
     * Keeps the row root plus eight bound views. ButterKnife.bind fills the annotated fields
     * through MessageIntermediary$MessageViewHolder$$ViewBinder.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.iv_praise)
        ImageView mIvPraise;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_my_content)
        TextView myContent;
        @Bind(R.id.tv_article_title)
        TextView mTvArticleTitle;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        public MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, rootView);
        }

    }
    private ImageLoader imageLoader;
    private List<Message> messages;
    /**
     * Called without a null check when a comment row is tapped.
     */
    private MessageClickListener listener;

    public MessageIntermediary(Context context,List<Message> messages){
        this.context = context;
        this.messages=messages;
        this.imageLoader=ImageLoader.getInstance();
        this.currentUser= Application.getInstance().getStoredUser();
        this.messageApi = new MessageApi();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type. Every holder therefore comes from onCreateViewHolder as a
        // MessageViewHolder, which onBindViewHolder relies on when it casts.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, so the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_message_item, parent, false);
        return new MessageViewHolder(itemView);
    }

    private android.support.v7.app.AlertDialog.Builder dialogBuilder;
    /**
     * Builds a new dialog on each call. Only the positive button does anything, calling
     * deleteComment with the given id. The negative button, or cancelling, leaves the message in
     * place.
     */
    private void showDeleteDialog(final String commentId){
        dialogBuilder=new android.support.v7.app.AlertDialog.Builder(context);
        dialogBuilder.setMessage("是否要删除消息");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(commentId);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Fetches the stored user on every call rather than using the currentUser snapshot.
     */
    private User getCurrentUser() {
        return Application.getInstance().getStoredUser();
    }

    /**
     * Sends the session id and the comment id to MessageApi.deleteMessage. Hashtable rejects null
     * values, so a null session id throws NullPointerException before any request is made. The
     * messages list is left unchanged here.
     */
    private void deleteComment(String commentId) {
        Map<String,String> map=new Hashtable<>();
        map.put("sessionId", currentUser.getSessionId());
        map.put("commentId", commentId);
        messageApi.deleteMessage(map);
    }
    /**
     * Returns the Message at position as an Object for the caller to cast. An out-of-range
     * position throws from the list.
     */
    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The comment type picks between two layouts. The "comment" branch and the "like" branch
        // each set the praise icon's visibility, the content text, the own-content visibility and
        // the row click behaviour.
        final Message message = messages.get(position);
        ((MessageViewHolder)holder).mTvName.setText(message.getCommentAuthorName());
        imageLoader.displayImage(message.getUserIcon(), ((MessageViewHolder)holder).mIvAvatar);
        if ("comment".equals(message.getCommentType())) {
            ((MessageViewHolder)holder).mIvPraise.setVisibility(View.GONE);
            // New WRAP_CONTENT params with zero margins replace whatever the layout gave
            // mTvContent, so a comment row's content has no margin.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(0,0,0,0);
            ((MessageViewHolder)holder).mTvContent.setLayoutParams(para);
            ((MessageViewHolder)holder).mTvContent.setText("回复我:"+message.getReplyMyCommentContent());

            // With an earlier own comment, the content keeps the 回复我: prefix and the own text is
            // shown below it. Without one, the bare reply replaces the prefixed text and the
            // own-text view is hidden.
            if(!TextUtils.isEmpty(message.getMyCommentContent())){
                ((MessageViewHolder)holder).myContent.setVisibility(View.VISIBLE);
            }else {
                ((MessageViewHolder)holder).mTvContent.setText(message.getReplyMyCommentContent());
                ((MessageViewHolder)holder).myContent.setVisibility(View.GONE);
            }
            ((MessageViewHolder)holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(currentUser.getPhone())) {
                        listener.onMessageClick(v, message);
                    }else {
                        Intent intent=new Intent(context, IndexActivity.class);
                        context.startActivity(intent);
                    }

                }
            });

        }else if("like".equals(message.getCommentType())) {
            ((MessageViewHolder)holder).mIvPraise.setVisibility(View.VISIBLE);
            ((MessageViewHolder)holder).mTvContent.setText(message.getReplyMyCommentContent());
            ((MessageViewHolder)holder).myContent.setVisibility(View.GONE);
            ((MessageViewHolder)holder).contentLayout.setOnClickListener(null);

        }
        ((MessageViewHolder)holder).mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getCurrentUser().getPhone())) {
                    Intent intent=new Intent(context, HomePageActivity.class);
                    // Concatenating with an empty string puts the user id as a String extra.
                    intent.putExtra("userId",""+message.getUserId());
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        ((MessageViewHolder)holder).mTvArticleTitle.setText(message.getArticleTitle());
        ((MessageViewHolder)holder).mTvArticleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article title opens ArticleActivity for any user, without the phone check
                // used by the other handlers.
                Intent intent=new Intent(context, ArticleActivity.class);
                intent.putExtra("articleId",message.getArticleId());
                context.startActivity(intent);
            }
        });
        ((MessageViewHolder)holder).mTvTime.setText(DateUtils.describeRelativeTime(message.getReplyTime()));
        ((MessageViewHolder)holder).myContent.setText(message.getMyCommentContent());

        ((MessageViewHolder)holder).contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(currentUser.getPhone())) {
                    // The id is turned into a string for the dialog, which passes it unchanged to
                    // deleteComment only after the user confirms.
                    showDeleteDialog(""+message.getCommentId());
                }else {
                    Intent intent=new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }
                // Returning true consumes the long click, so lifting the finger does not also tap.
                return true;
            }
        });

        ((MessageViewHolder)holder).mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(currentUser.getPhone())) {
                    Intent intent=new Intent(context, HomePageActivity.class);
                    intent.putExtra("userId", "" + message.getUserId());
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Must be called before a user with a phone number taps a comment row. The listener is kept
     * until it is replaced by another call.
     */
    public void setListener(MessageClickListener listener) {
        this.listener=listener;
    }
}
