/*
 * Turns a list of UserAnswer records into RecyclerView rows through the ItemAdapter methods.
 * onCreateViewHolder inflates item_my_answer into a MyAnswerHolder, and onBindViewHolder fills its
 * title and description for one position. Tapping the title opens QuestionDetailActivity with the
 * answer's question id, and tapping the description opens AnswerDetailActivity with its answer id.
 * The constructor stores the caller's list reference, so count, item lookup and binding all read
 * that same list's current contents.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.AnswerDetailActivity;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;
import com.jalbevik.dashixiong.model.UserAnswer;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;

import java.util.List;

public class MyAnswerIntermediary implements ItemAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<UserAnswer> answers;

    /**
     * The context is kept so the click handlers can start activities, and the inflater is derived
     * from it once here.
     */
    public MyAnswerIntermediary(Context context, List<UserAnswer> answers) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.answers = answers;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_answer, parent, false);
        return new MyAnswerHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts to MyAnswerHolder below hold because onCreateViewHolder only ever returns that
        // holder. Each bind sets new listeners that replace the old ones, so a recycled row opens
        // the answer now bound to it.
        final UserAnswer answer = answers.get(position);
        ((MyAnswerHolder) holder).mQuestionTitle.setText(answer.getQuestionTitle());
        ((MyAnswerHolder) holder).mAnswerDesc.setText(answer.getAnswerContentDesc());
        ((MyAnswerHolder) holder).mQuestionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("questionId", answer.getQuestionId());
                context.startActivity(intent);
            }
        });

        ((MyAnswerHolder) holder).mAnswerDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerDetailActivity.class);
                intent.putExtra("answerId", answer.getAnswerId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Always 0, so every row shares one layout and one holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    static class MyAnswerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.question_title)
        TextView mQuestionTitle;
        @Bind(R.id.answer_desc)
        TextView mAnswerDesc;

        public MyAnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
