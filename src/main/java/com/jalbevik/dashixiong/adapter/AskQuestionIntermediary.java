/*
 * Supplies the rows of a question list through the ItemAdapter interface, showing each question's
 * title, counts and follow state, and lets the user follow, unfollow or open a question. A tap on
 * the follow button sends a request through a DiscussApi owned by this adapter, which is
 * registered as its FollowListener. The reply comes back to onFollowChanged, which updates the
 * matching Question in the shared list and then posts a NameHolder event on the bus through a
 * Handler. The list is held by reference, so changes the caller makes show up in getItemCount and
 * in later bindings.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.NameHolder;
import com.jalbevik.dashixiong.listener.FollowListener;
import com.jalbevik.dashixiong.model.Question;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskQuestionIntermediary implements FollowListener, ItemAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Question> questions;
    private DiscussApi discussApi;
    private User user;
    private Bus bus;
    private Handler handler;


    public AskQuestionIntermediary(Context context, List<Question> questions) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.questions = questions;
        // The stored user is read once here, and its session id is reused for every follow request
        // this adapter sends.
        user = Application.getInstance().getStoredUser();
        discussApi = new DiscussApi();
        discussApi.setFollowListener(this);
        bus = Application.getInstance().getBus();
        handler = new Handler();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ask_question, parent, false);
        return new AskQuestionHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public void onFollowChanged(int operateFlag, String questionId) {
        // flag 1 marks the question followed, 2 unfollowed
        if (!TextUtils.isEmpty(questionId)) {
            // The loop has no break, so every question with a matching id gets the new status, and
            // parseInt runs again on each pass. For example, flag 2 with questionId "17" sets
            // status 0 on each question whose id is 17.
            for (Question q : questions) {
                // questionId must be a plain integer string, or parseInt throws.
                if (q.getQuestionId() == Integer.parseInt(questionId)) {
                    if (operateFlag == 1) {
                        q.setFollowStatus(1);
                    } else if (operateFlag == 2) {
                        q.setFollowStatus(0);
                    }
                }
            }
        }
        // The event is posted even when questionId is empty or the flag is neither 1 nor 2. Posting
        // through handler delivers it on the constructing thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The event carries only the fixed name AskQuestionActivity, not the question id
                // or flag, so the event alone does not say which question changed.
                bus.post(new NameHolder("AskQuestionActivity"));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The question is captured final, so both click listeners below act on the item bound at
        // this position. The button shows status 0 as not followed and any other value as
        // followed.
        final Question question = questions.get(position);
        ((AskQuestionHolder) holder).mQuestionTitle.setText(question.getQuestionTitle());
        ((AskQuestionHolder) holder).mAnswers.setText("共" + question.getAnswerNums() + "人回答");

        ((AskQuestionHolder) holder).mFollows.setText(question.getFollowNums() + "人关注");

        ((AskQuestionHolder) holder).mFollowBtn.setBackgroundResource(question.getFollowStatus() == 0 ? R.drawable.red_btn_bg : R.drawable.gray_btn_bg);
        ((AskQuestionHolder) holder).mFollowBtn.setText(question.getFollowStatus() == 0 ? "关注" : "已关注");



        ((AskQuestionHolder) holder).mFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parameters go as strings; the numeric id becomes text by concatenation, so
                // id 17 becomes "17".
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("sessionId", user.getSessionId());
                mapData.put("questionId", question.getQuestionId() + "");
                // Status is read at tap time, not bind time, and values other than 0 and 1 send
                // nothing. The local status changes only when onFollowChanged gets the reply.
                if (question.getFollowStatus() == 0) {
                    discussApi.followQuestion(mapData);
                } else if (question.getFollowStatus() == 1) {
                    discussApi.unFollowQuestion(mapData);
                }
            }
        });

        ((AskQuestionHolder) holder).questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id travels as a String extra under questionId, in the same string form used
                // in the follow request.
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("questionId", question.getQuestionId() + "");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    /**
     * Holds the row views that the matching ViewBinder fills in when ButterKnife.bind runs in the
     * constructor.
     */
    static class AskQuestionHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.question_title)
        TextView mQuestionTitle;
        @Bind(R.id.answers)
        TextView mAnswers;
        @Bind(R.id.follows)
        TextView mFollows;
        @Bind(R.id.follow_btn)
        TextView mFollowBtn;

        @Bind(R.id.question_layout)
        LinearLayout questionLayout;

        public AskQuestionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

}
