/*
 * Supplies rows for a list of followed questions through the ItemAdapter interface, so a
 * RecyclerView adapter can delegate to it. Each row shows the title, answer count and follower
 * count, and the unfollow button appears only when the list's owner is the stored user. An
 * unfollow tap sends a request through DiscussApi, whose FollowListener callback onFollowChanged
 * drops the question from the shared list and posts a NameHolder naming
 * MyFollowQuestionListFragment on the bus. Tapping a title opens QuestionDetailActivity for that
 * question.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.NameHolder;
import com.jalbevik.dashixiong.listener.FollowListener;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.UserFollowQuestion;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题RecyclerView中间介体
 */
public class FocusIntermediary implements FollowListener, ItemAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<UserFollowQuestion> questions;
    private DiscussApi api;
    /**
     * Taken once at construction; its id decides unfollow visibility and its phone and session id
     * gate and sign unfollow requests.
     */
    private User user;
    private Bus bus;
    private Handler handler;
    /**
     * Id of the user whose followed questions are listed, compared with the stored user's id on
     * each bind.
     */
    private String ownerId;

    /**
     * The list is stored by reference, so removals in onFollowChanged also change the caller's
     * list. new Handler() ties to the constructing thread's Looper, so build this on the main
     * thread.
     */
    public FocusIntermediary(Context context, List<UserFollowQuestion> list, String ownerId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.questions = list;
        api = new DiscussApi();
        // Registering as listener routes unfollow results from the API back to onFollowChanged.
        api.setFollowListener(this);
        user = Application.getInstance().getStoredUser();
        bus = Application.getInstance().getBus();
        handler = new Handler();
        this.ownerId = ownerId;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_focus, parent, false);

        return new FocusHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single item_focus layout, so one view type is enough.
        return 0;
    }

    /**
     * When operateFlag is not 1, questions whose id, compared as text, equals questionId are
     * removed. The bus event is posted on every call, through the handler, so it reaches the bus
     * on the handler's thread.
     */
    @Override
    public void onFollowChanged(int operateFlag, String questionId) {
        if (operateFlag != 1) {
            for (int i = 0; i < questions.size(); i++) {
                if (("" + questions.get(i).getQuestionId()).equals(questionId)) {
                    questions.remove(i);
                }
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new NameHolder("MyFollowQuestionListFragment"));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A count of 0 shows 等待高人解答, otherwise the number is prefixed, e.g. 3 gives 3个人回答.
        final UserFollowQuestion question = questions.get(position);
        ((FocusHolder) holder).mQuestionTitle.setText(question.getQuestionTitle());
        ((FocusHolder) holder).mAnswers.setText(question.getAnswerNums() == 0 ?
                "等待高人解答" : question.getAnswerNums() + "个人回答");
        ((FocusHolder) holder).mFollows.setText(question.getFollowNums() + "个人关注");

        // The unfollow button shows only on the user's own list; ownerId must not be null here.
        if (ownerId.equals(user.getUserId())) {
            ((FocusHolder) holder).mUnfollow.setVisibility(View.VISIBLE);
        } else {
            ((FocusHolder) holder).mUnfollow.setVisibility(View.GONE);
        }

        ((FocusHolder) holder).mUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored user with no phone number is sent to IndexActivity instead of calling
                // the API.
                if (!TextUtils.isEmpty(user.getPhone())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("sessionId", user.getSessionId());
                    // The id goes out as text, matching the string that onFollowChanged compares
                    // against.
                    params.put("questionId", question.getQuestionId() + "");
                    api.unFollowQuestion(params);
                } else {
                    Intent intent = new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        ((FocusHolder) holder).mQuestionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question id travels as a string extra named questionId.
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("questionId", question.getQuestionId() + "");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Static, so it holds no reference to the intermediary; ButterKnife.bind fills all four text
     * fields from the item_focus layout.
     */
    static class FocusHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.question_title)
        TextView mQuestionTitle;
        @Bind(R.id.answers)
        TextView mAnswers;
        @Bind(R.id.follows)
        TextView mFollows;
        @Bind(R.id.unfollow)
        TextView mUnfollow;

        public FocusHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
