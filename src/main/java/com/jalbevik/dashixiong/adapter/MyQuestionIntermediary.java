/*
 * Turns a list of UserQuestion records into RecyclerView rows. onCreateViewHolder inflates
 * item_my_question into a MyQuestionHolder, and onBindViewHolder writes the question title, an
 * answer-count line and a follow-count line for one position. A tap anywhere on the row's
 * question_layout opens QuestionDetailActivity for that question. Count and lookup read the list
 * passed to the constructor, which is kept by reference.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;
import com.jalbevik.dashixiong.model.UserQuestion;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;

import java.util.List;

public class MyQuestionIntermediary implements ItemAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<UserQuestion> questions;

    public MyQuestionIntermediary(Context context, List<UserQuestion> questions) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_question, parent, false);
        return new MyQuestionHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts to MyQuestionHolder hold because it is the only holder created here. An answer
        // count of 0 shows the fixed text "等待高人解答" instead of a number, while any other count is
        // placed before the suffix, so 3 gives "3个人回答". Follows always show the number, so 0 gives
        // "0个人关注".
        final UserQuestion question = questions.get(position);
        ((MyQuestionHolder) holder).mQuestionTitle.setText(question.getQuestionTitle());
        ((MyQuestionHolder) holder).mAnswers.setText(question.getAnswerNums() == 0 ? "等待高人解答" : question.getAnswerNums() + "个人回答");
        ((MyQuestionHolder) holder).mFollows.setText(question.getFollowNums() + "个人关注");

        ((MyQuestionHolder) holder).questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                // Appending "" turns the id into a String, so the receiving activity has to read
                // "questionId" as a String extra for this caller.
                intent.putExtra("questionId", question.getQuestionId() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    static class MyQuestionHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.question_layout)
        LinearLayout questionLayout;
        @Bind(R.id.question_title)
        TextView mQuestionTitle;
        @Bind(R.id.answers)
        TextView mAnswers;
        @Bind(R.id.follows)
        TextView mFollows;

        public MyQuestionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
