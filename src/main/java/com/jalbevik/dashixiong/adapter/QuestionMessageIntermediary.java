/*
 * Supplies message rows to a RecyclerView through ItemAdapter, using one view type inflated from
 * item_question_message. Each row shows the sender's avatar, name and a school line, then content
 * that depends on the message type: a like on an answer or a new answer to a question. Click
 * listeners open the answer, question or home-page screens; the avatar listener first checks the
 * stored user's phone. The sender's user type and study type, compared against ExamType codes,
 * pick the badge and the text of the school line.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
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
import com.jalbevik.dashixiong.activity.AnswerDetailActivity;
import com.jalbevik.dashixiong.activity.HomePageActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.Message;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionMessageIntermediary implements ItemAdapter {
    private Context context;
    /**
     * Assigned directly, not copied, and must be non-null because getItemCount reads its size.
     */
    private List<Message> messages;
    private LayoutInflater inflater;

    static class QuestionMessageHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_school)
        TextView mTvSchool;
        @Bind(R.id.iv_praise)
        ImageView mIvPraise;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_answer)
        TextView mTvAnswer;
        @Bind(R.id.tv_question)
        TextView mTvQuestion;
        @Bind(R.id.content_layout)
        LinearLayout mContentLayout;
        @Bind(R.id.iv_type)
        ImageView mIvType;

        public QuestionMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public QuestionMessageIntermediary(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called from the avatar click handler rather than at bind time, so the check uses the stored
     * user at the moment of the tap.
     */
    private User getCurrentUser() {
        return Application.getInstance().getStoredUser();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so there is one holder type for every row.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.item_question_message, parent, false);

        return new QuestionMessageHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so branches below set the visibilities they rely on. The cast
        // holds because onCreateViewHolder only creates QuestionMessageHolder.
        final Message message = messages.get(position);

        // ImageLoader loads the icon URL into the avatar. The school text set just below is
        // replaced later for user types "2" and "3" and for most study types.
        ImageLoader.getInstance().displayImage(message.getUserIcon(), ((QuestionMessageHolder)holder).mIvAvatar);

        ((QuestionMessageHolder)holder).mTvName.setText(message.getNickName());
        ((QuestionMessageHolder)holder).mTvSchool.setText("来自 " + message.getUserSchool());
        // "newLike" shows the praise icon and answer preview and removes the content click
        // listener. "newAnswer" puts the answer text in the content view and makes it open the
        // answer. Any other message type leaves these views as they were.
        if("newLike".equals(message.getMsgType())){
            ((QuestionMessageHolder)holder).mIvPraise.setVisibility(View.VISIBLE);
            ((QuestionMessageHolder)holder).mTvContent.setText("赞了我的回答");
            ((QuestionMessageHolder)holder).mTvAnswer.setText(message.getAnswerContentDesc());
            ((QuestionMessageHolder)holder).mTvAnswer.setVisibility(View.VISIBLE);
            ((QuestionMessageHolder)holder).mTvQuestion.setVisibility(View.GONE);
            ((QuestionMessageHolder)holder).mTvContent.setOnClickListener(null);
        }else if("newAnswer".equals(message.getMsgType())){
            // In this branch the content view gets wrap_content size and zero margins. The newLike
            // branch keeps whatever params the view already has.
            LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsContent.setMargins(0,0,0,0);
            ((QuestionMessageHolder)holder).mTvContent.setLayoutParams(paramsContent);
            ((QuestionMessageHolder)holder).mIvPraise.setVisibility(View.GONE);
            ((QuestionMessageHolder)holder).mTvContent.setText(message.getAnswerContentDesc());
            ((QuestionMessageHolder)holder).mTvAnswer.setVisibility(View.GONE);
            ((QuestionMessageHolder)holder).mTvQuestion.setVisibility(View.VISIBLE);
            ((QuestionMessageHolder)holder).mTvQuestion.setText(message.getQuestionTitle());
            ((QuestionMessageHolder)holder).mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // answerId is sent as a String by concatenation, the same way the mTvAnswer
                    // listener sends it.
                    Intent intent = new Intent(context, AnswerDetailActivity.class);
                    intent.putExtra("answerId",""+message.getAnswerId());
                    context.startActivity(intent);
                }
            });

        }

        ((QuestionMessageHolder)holder).mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty phone on the stored user opens the sender's home page with the
                // userId as a String; otherwise the index screen opens. getCurrentUser must return
                // a non-null user here.
                if(!TextUtils.isEmpty(getCurrentUser().getPhone())){
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("userId",""+message.getUserId());
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        ((QuestionMessageHolder)holder).mTvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                // Unlike the other id extras, questionId is put without string concatenation, so
                // the extra's type follows whatever getQuestionId returns.
                intent.putExtra("questionId",message.getQuestionId());
                context.startActivity(intent);
            }
        });

        ((QuestionMessageHolder)holder).mTvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerDetailActivity.class);
                intent.putExtra("answerId",""+message.getAnswerId());
                context.startActivity(intent);
            }
        });

        // getUserType is turned into a String before the comparison, so the check works whether
        // the getter returns a number or text. "3" shows the teacher badge and the plain school
        // name. "2" shows the other badge and, unless the study type is PHYSICIAN, a school line
        // built by exam type. For example, NECC gives "来自 <province>   就读 <school>" and GSEE gives
        // "<school> > <subject>".
        if("3".equals(""+message.getUserType())){
            ((QuestionMessageHolder)holder).mIvType.setVisibility(View.VISIBLE);
            ((QuestionMessageHolder)holder).mIvType.setImageResource(R.drawable.icon_teacher);
            ((QuestionMessageHolder)holder).mTvSchool.setVisibility(View.VISIBLE);
            ((QuestionMessageHolder)holder).mTvSchool.setText(message.getUserSchool());
        }else if("2".equals(""+message.getUserType())){
            ((QuestionMessageHolder)holder).mIvType.setVisibility(View.VISIBLE);
            ((QuestionMessageHolder)holder).mIvType.setImageResource(R.drawable.icon_xueba);
            // PHYSICIAN hides the school line. A study type that matches none of the codes keeps
            // the line visible with the "来自" text set near the top of the method.
            if(ExamType.PHYSICIAN.getCode().equals(message.getStudyType())){
                ((QuestionMessageHolder)holder).mTvSchool.setVisibility(View.GONE);
            }else{
                ((QuestionMessageHolder)holder).mTvSchool.setVisibility(View.VISIBLE);
                if(ExamType.NECC.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText("来自 " + message.getUserProvince() + "   就读 " + message.getUserSchool());
                }else if(ExamType.CET4.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText(message.getUserSchool());
                }else if(ExamType.CET6.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText(message.getUserSchool());
                }else if(ExamType.GSEE.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText(message.getUserSchool() + " > " + message.getUserSubject());
                }
            }
        }else{
            // Other user types get zero-margin wrap_content params on the school line and no
            // badge. The study type then chooses the line's text, and PHYSICIAN hides the line.
            LinearLayout.LayoutParams paramsSchool = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsSchool.setMargins(0,0,0,0);
            ((QuestionMessageHolder)holder).mTvSchool.setLayoutParams(paramsSchool);
            ((QuestionMessageHolder)holder).mIvType.setVisibility(View.GONE);
            if(ExamType.PHYSICIAN.getCode().equals(message.getStudyType())){
                ((QuestionMessageHolder)holder).mTvSchool.setVisibility(View.GONE);
            }else{
                ((QuestionMessageHolder)holder).mTvSchool.setVisibility(View.VISIBLE);
                // In this branch NECC shows only the province, CET4 and CET6 show the school, and
                // GSEE shows "目标:" followed by the target school.
                if(ExamType.NECC.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText(message.getUserProvince());
                }else if(ExamType.CET4.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText(message.getUserSchool());
                }else if(ExamType.CET6.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText(message.getUserSchool());
                }else if(ExamType.GSEE.getCode().equals(message.getStudyType())){
                    ((QuestionMessageHolder)holder).mTvSchool.setText("目标:" + message.getTargetSchool());
                }
            }

        }

    }
}
