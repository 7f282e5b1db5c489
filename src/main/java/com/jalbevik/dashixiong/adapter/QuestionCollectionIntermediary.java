/*
 * Shows a list of CollectAnswer records as RecyclerView rows, each with a question title and a
 * description of the collected answer. onCreateViewHolder inflates item_question_collection into a
 * QuestionCollectionHolder, and onBindViewHolder fills it for one position and wires two taps. The
 * title opens QuestionDetailActivity with the question id, and the description opens
 * AnswerDetailActivity with the answer id. The list given to the constructor is stored by
 * reference, so count, getItem and binding all read the caller's list.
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
import com.jalbevik.dashixiong.model.CollectAnswer;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;

import java.util.List;

public class QuestionCollectionIntermediary implements ItemAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CollectAnswer> collectAnswers;

    /**
     * The inflater is created once from the stored context, which the click handlers also use to
     * start the detail activities.
     */
    public QuestionCollectionIntermediary(Context context, List<CollectAnswer> collectAnswers) {
        this.context = context;
        this.collectAnswers = collectAnswers;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return collectAnswers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_question_collection, parent, false);
        return new QuestionCollectionHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return collectAnswers.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click handlers can capture it. Every bind installs new listeners
        // that replace the previous ones, so a recycled row always navigates for the record it now
        // shows.
        final CollectAnswer collectAnswer = collectAnswers.get(position);
        ((QuestionCollectionHolder) holder).mQuestionTitle.setText(collectAnswer.getQuestionTitle());
        ((QuestionCollectionHolder) holder).mAnswerDesc.setText(collectAnswer.getAnswerContentDesc());
        ((QuestionCollectionHolder) holder).mQuestionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("questionId", collectAnswer.getQuestionId());
                context.startActivity(intent);
            }
        });

        ((QuestionCollectionHolder) holder).mAnswerDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerDetailActivity.class);
                intent.putExtra("answerId", collectAnswer.getAnswerId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * A single type 0 means every row uses the same layout and holder, which is why the holder
     * casts in onBindViewHolder succeed.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    static class QuestionCollectionHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.question_title)
        TextView mQuestionTitle;
        @Bind(R.id.answer_desc)
        TextView mAnswerDesc;

        public QuestionCollectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
