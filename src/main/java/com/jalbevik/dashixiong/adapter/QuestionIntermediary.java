/*
 * Supplies the rows of a question list to a RecyclerView through the project's ItemAdapter
 * interface, using one view type inflated from item_question. Each row shows a question's title,
 * counts and last activity time, plus an answer preview section when the question carries answer
 * text. Binding reads one Question from a list that is held by reference and sets the visibilities
 * of the row's views from that question. It also wires click listeners that log an event chosen by
 * listType and then open the question or answer detail screen.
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

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.AnswerDetailActivity;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;
import com.jalbevik.dashixiong.model.Question;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.utils.DateUtils;
import com.jalbevik.dashixiong.utils.EventTracker;

import java.util.List;

public class QuestionIntermediary implements ItemAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared against "1", "2" and "3" in the click handlers to choose which EventTracker call
     * runs. Any other value logs nothing, but the click still navigates.
     */
    private String listType;

    /**
     * The constructor's ButterKnife.bind fills the annotated fields from itemView, so every
     * annotated id has to be present in item_question.
     */
    static class QuestionHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.question_title)
        TextView mQuestionTitle;
        @Bind(R.id.answers)
        TextView mAnswers;
        @Bind(R.id.follows)
        TextView mFollows;
        @Bind(R.id.update_time)
        TextView mUpdateTime;
        @Bind(R.id.answer_author)
        TextView mAnswerAuthor;
        @Bind(R.id.answer_author_type)
        ImageView mAnswerAuthorType;
        @Bind(R.id.like_nums)
        TextView mLikeNums;
        @Bind(R.id.answer_desc)
        TextView mAnswerDesc;
        @Bind(R.id.answer_author_desc)
        TextView mAnswerAuthorDesc;

        @Bind(R.id.question_layout)
        LinearLayout questionLayout;
        @Bind(R.id.answer_layout)
        LinearLayout answerLayout;

        public QuestionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Assigned directly, not copied, so changes the caller makes to the list show up in
     * getItemCount and in binding once the RecyclerView is notified.
     */
    private List<Question> questions;

    public QuestionIntermediary(String listType, Context context, List<Question> questions) {
        this.listType = listType;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Always 0, so onCreateViewHolder ignores viewType and every row uses QuestionHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it; RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_question, parent, false);
        return new QuestionHolder(itemView);
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to QuestionHolder holds because onCreateViewHolder only creates that type. The
        // answer section is hidden when the answer preview text is null or empty.
        final Question question = questions.get(position);

        ((QuestionHolder)holder).answerLayout.setVisibility(TextUtils.isEmpty(question.getAnswerContentDesc()) ? View.GONE : View.VISIBLE);

        ((QuestionHolder)holder).questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listType picks the tracked event. The question id is sent as a String by
                // concatenating it with an empty string.
                if("1".equals(listType)){
                    EventTracker.trackQuestionNew(context);
                }else if("2".equals(listType)){
                    EventTracker.trackQuestionEssence(context);
                }else if("3".equals(listType)){
                    EventTracker.trackQuestionDynamic(context);
                }
                Intent intent=new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("questionId",""+question.getQuestionId());
                context.startActivity(intent);
            }
        });

        ((QuestionHolder)holder).answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "2" and "3" are tracked here, so "1" and any other value go straight to the
                // answer screen.
                if("2".equals(listType)){
                    EventTracker.trackAnswerEssence(context);
                }else if("3".equals(listType)){
                    EventTracker.trackAnswerDynamic(context);
                }

                Intent intent=new Intent(context, AnswerDetailActivity.class);
                intent.putExtra("answerId",""+question.getAnswerId());
                context.startActivity(intent);
            }
        });

        // questionType 2 shows the author description and hides the badge, counts and time; any
        // other type shows them. The badge's final visibility is decided again by the answer user
        // type further down.
        if(question.getQuestionType() ==2) {
            ((QuestionHolder)holder).mAnswerAuthorDesc.setVisibility(View.VISIBLE);
            ((QuestionHolder)holder).mAnswerAuthorType.setVisibility(View.GONE);
            ((QuestionHolder)holder).mAnswers.setVisibility(View.GONE);
            ((QuestionHolder)holder).mFollows.setVisibility(View.GONE);
            ((QuestionHolder)holder).mUpdateTime.setVisibility(View.GONE);
        }else{
            ((QuestionHolder)holder).mAnswerAuthorDesc.setVisibility(View.GONE);
            ((QuestionHolder)holder).mAnswerAuthorType.setVisibility(View.VISIBLE);
            ((QuestionHolder)holder).mAnswers.setVisibility(View.VISIBLE);
            ((QuestionHolder)holder).mFollows.setVisibility(View.VISIBLE);
            ((QuestionHolder)holder).mUpdateTime.setVisibility(View.VISIBLE);
        }

        // Time text is set only when createTime is non-empty. For questionType 3 it is set only
        // when dynamicType is "newAnswer" or "newLike", each adding its own suffix to the relative
        // time; otherwise setText is not called for this view.
        if (!TextUtils.isEmpty(question.getCreateTime())){
            if(question.getQuestionType() ==3) {
                if(!TextUtils.isEmpty(question.getDynamicType())) {
                    if (question.getDynamicType().equals("newAnswer")) {
                        ((QuestionHolder)holder).mUpdateTime.setText(DateUtils.describeRelativeTime(question.getCreateTime())
                                + "有新回答");
                    } else if (question.getDynamicType().equals("newLike")) {
                        ((QuestionHolder)holder).mUpdateTime.setText(DateUtils.describeRelativeTime(question.getCreateTime())
                                + "有回答被点赞");
                    }
                }
            }else{
                ((QuestionHolder)holder).mUpdateTime.setText(DateUtils.describeRelativeTime(question.getCreateTime()));
            }
        }

        ((QuestionHolder)holder).mAnswerDesc.setText(question.getAnswerContentDesc());
        ((QuestionHolder)holder).mAnswerAuthor.setText(question.getAnswerUserName());

        ((QuestionHolder)holder).mQuestionTitle.setText(question.getQuestionTitle());
        ((QuestionHolder)holder).mAnswers.setText(question.getAnswerNums() == 0 ? "急待解答" : question.getAnswerNums() + "个人回答");
        ((QuestionHolder)holder).mFollows.setText(question.getFollowNums() + "个人关注");
        ((QuestionHolder)holder).mLikeNums.setText(question.getAnswerLikeNums());
        ((QuestionHolder)holder).mLikeNums.setVisibility(TextUtils.isEmpty(question.getAnswerLikeNums()) ? View.GONE : View.VISIBLE);

        // Just above, an answer count of 0 shows a fixed waiting label instead of a count (5 gives
        // "5个人回答"), and the like count is hidden when its text is empty. User types "2" and "3"
        // each pick a badge drawable and force it visible, and anything else hides it. Because
        // this runs after the questionType block, it decides the badge's final visibility.
        if ("2".equals(question.getAnswerUserType())) {
            ((QuestionHolder)holder).mAnswerAuthorType.setVisibility(View.VISIBLE);
            ((QuestionHolder)holder).mAnswerAuthorType.setImageResource(R.drawable.icon_xueba);
        } else if ("3".equals(question.getAnswerUserType())) {
            ((QuestionHolder)holder).mAnswerAuthorType.setVisibility(View.VISIBLE);
            ((QuestionHolder)holder).mAnswerAuthorType.setImageResource(R.drawable.icon_teacher);
        } else {
            ((QuestionHolder)holder).mAnswerAuthorType.setVisibility(View.GONE);
        }
    }
}
