/*
 * Feeds a list of Answer objects to a RecyclerView, one row per answer, showing the author's
 * avatar, name, badge and a school line, the answer text and a like count. The badge and school
 * line come from each answer's user type and study type. A like tap sends a request through the
 * adapter's own DiscussApi when the stored user has a phone number, and opens IndexActivity
 * otherwise. DiscussApi calls back onAnswerLiked, which updates the shared Answer objects and then
 * posts a NameHolder event on the application bus through the Handler. Row taps open
 * AnswerDetailActivity and avatar taps open HomePageActivity.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.AnswerDetailActivity;
import com.jalbevik.dashixiong.activity.HomePageActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.listener.AnswerLikeListener;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.data.NameHolder;
import com.jalbevik.dashixiong.model.Answer;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回答内容
 */
public class AnswerIntermediary implements AnswerLikeListener, ItemAdapter {

    /**
     * The list is kept by reference, so the like update in onAnswerLiked changes the same Answer
     * objects the caller holds.
     */
    private List<Answer> answers;
    /**
     * Used for resources while binding, and to start every activity launched from a click.
     */
    private Context context;

    private DiscussApi discussApi;
    /**
     * onAnswerLiked posts through this Handler, so the bus event is sent on the constructing
     * thread whatever thread the callback arrives on.
     */
    private Handler handler;

    /**
     * The application-wide Otto bus, fetched once here.
     */
    private Bus bus;

    /**
     * Registers itself as the DiscussApi listener, so the result of likeAnswer comes back through
     * onAnswerLiked. The Handler is tied to the thread that builds this object.
     */
    public AnswerIntermediary(Context context, ArrayList<Answer> answers) {
        this.context = context;
        this.answers = answers;
        // Each adapter owns a separate DiscussApi, so like results from this api come back to this
        // instance.
        discussApi = new DiscussApi();
        discussApi.setAnswerLikeListener(this);
        handler = new Handler();
        bus = Application.getInstance().getBus();
    }

    /**
     * Fetched on each call rather than cached, so click handlers see the stored user as it is at
     * the moment of the tap.
     */
    private User getUser() {
        return Application.getInstance().getStoredUser();
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_answer_for_question_detail, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public Object getItem(int index) {
        return answers.get(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Answer answer = answers.get(position);
        // User type "3" shows the icon_teacher badge and the school, whatever the study type.
        if ("3".equals(answer.getUserType())) {
            ((AnswerHolder) holder).mIvCertificate.setVisibility(View.VISIBLE);
            ((AnswerHolder) holder).mIvCertificate.setImageResource(R.drawable.icon_teacher);
            ((AnswerHolder) holder).mTvCollege.setVisibility(View.VISIBLE);
            ((AnswerHolder) holder).mTvCollege.setText(answer.getUserSchool());
        } else if ("2".equals(answer.getUserType())) {
            ((AnswerHolder) holder).mIvCertificate.setVisibility(View.VISIBLE);
            ((AnswerHolder) holder).mIvCertificate.setImageResource(R.drawable.icon_xueba);

            // For type "2" the line depends on study type. PHYSICIAN hides it, NECC gives "来自 " +
            // province + "   就读 " + school, CET4 and CET6 give the school, and GSEE gives school +
            // " > " + subject, so school "X" and subject "Y" show "X > Y". Any other study type
            // leaves the line visible without setting its text.
            if (ExamType.PHYSICIAN.getCode().equals(answer.getStudyType())) {
                ((AnswerHolder) holder).mTvCollege.setVisibility(View.GONE);
            } else {
                ((AnswerHolder) holder).mTvCollege.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText("来自 " + answer.getUserProvince() + "   就读 "+answer.getUserSchool());
                } else if (ExamType.CET4.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText(answer.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText(answer.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText(answer.getUserSchool() + " > " + answer.getUserSubject());
                }
            }
        } else {
            ((AnswerHolder) holder).mIvCertificate.setVisibility(View.GONE);
            // Without a badge the same study types apply with different text: NECC shows only the
            // province, and GSEE shows "目标:" followed by the target school.
            if (ExamType.PHYSICIAN.getCode().equals(answer.getStudyType())) {
                ((AnswerHolder) holder).mTvCollege.setVisibility(View.GONE);
            } else {
                ((AnswerHolder) holder).mTvCollege.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText(answer.getUserProvince());
                } else if (ExamType.CET4.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText(answer.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText(answer.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(answer.getStudyType())) {
                    ((AnswerHolder) holder).mTvCollege.setText("目标:" + answer.getTargetSchool());
                }
            }
        }

        ((AnswerHolder) holder).mTvAnswer.setText(answer.getAnswerContentDesc());
        ((AnswerHolder) holder).mTvLike.setText(answer.getLikeNums());
        ((AnswerHolder) holder).mTvNickname.setText(answer.getUserName());
        // Universal Image Loader loads the image at the answer's icon address into the avatar
        // view.
        ImageLoader.getInstance().displayImage(answer.getUserIcon(), ((AnswerHolder)holder).mIvAvatar);

        if ("2".equals(answer.getUserType())) {
            ((AnswerHolder) holder).mIvCertificate.setImageResource(R.drawable.icon_xueba);
        } else if ("3".equals(answer.getUserType())) {
            ((AnswerHolder) holder).mIvCertificate.setImageResource(R.drawable.icon_teacher);
        }

        // Status "0" draws icon_like in the option color and "1" draws icon_liked in red.
        // setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // uses the drawable's bounds as given. Any other status sets neither.
        if ("0".equals(answer.getLikeStatus())) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((AnswerHolder) holder).mTvLike.setCompoundDrawables(drawable, null, null, null);
            ((AnswerHolder) holder).mTvLike.setTextColor(context.getResources().getColor(R.color.answer_detail_option));
        } else if ("1".equals(answer.getLikeStatus())) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((AnswerHolder) holder).mTvLike.setCompoundDrawables(drawable, null, null, null);
            ((AnswerHolder) holder).mTvLike.setTextColor(context.getResources().getColor(R.color.text_red));
        }


        ((AnswerHolder) holder).mTvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked before the login check, so each tap is counted whether or not a request
                // follows.
                EventTracker.trackLikeQuestionDetail(context);
                //判断用户是否登录
                if (!TextUtils.isEmpty(getUser().getPhone())) {
                    //如果未点赞，请求点赞
                    if ("0".equals(answer.getLikeStatus())) {
                        // Sends the session id and the answer id. The row is only marked liked
                        // later, when onAnswerLiked receives the answer id back.
                        Map<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("sessionId", getUser().getSessionId());
                        paramMap.put("answerId", answer.getAnswerId());
                        discussApi.likeAnswer(paramMap);
                    } else {
                        // Any status other than "0" counts as already liked here and only shows a
                        // toast.
                        ToastUtils.showToast(context, "已赞过");
                    }
                } else {
                    // A stored user with no phone number is treated as not logged in and is sent
                    // to IndexActivity.
                    Intent intent = new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        ((AnswerHolder) holder).answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with no login check, passing the answer id as the only
                // extra.
                Intent intent = new Intent(context, AnswerDetailActivity.class);
                intent.putExtra("answerId",answer.getAnswerId());
                context.startActivity(intent);
            }
        });

        ((AnswerHolder) holder).mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否登录
                if (!TextUtils.isEmpty(getUser().getPhone())) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    // Passes the answer author's id under the key userId.
                    intent.putExtra("userId", answer.getUserId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, IndexActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Called with the liked answer's id. Every answer with that id is marked "1" and its count is
     * raised by one, for example "12" becomes "13". The count must be a decimal integer string, or
     * parseInt throws NumberFormatException. The event below is posted even when the answer id is
     * empty.
     */
    @Override
    public void onAnswerLiked(String answerId) {
        // An empty or null id skips the update. Each answer in the list must have a non-null id,
        // since equals is called on it.
        if (!TextUtils.isEmpty(answerId)) {
            for (Answer answer : answers) {
                if (answer.getAnswerId().equals(answerId)) {
                    answer.setLikeStatus("1");
                    answer.setLikeNums("" + (Integer.parseInt(answer.getLikeNums()) + 1));
                }
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the Handler's thread, and subscribers receive the name
                // "QuestionDetailActivity" in a NameHolder.
                bus.post(new NameHolder("QuestionDetailActivity"));
            }
        });
    }

    @Override
    public int getItemViewType(int index) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    static class AnswerHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)CircleImageView mIvAvatar;
        @Bind(R.id.tv_nickname)TextView mTvNickname;
        @Bind(R.id.iv_certificate)ImageView mIvCertificate;
        @Bind(R.id.tv_college) TextView mTvCollege;
        @Bind(R.id.tv_time)TextView mTvTime;
        @Bind(R.id.setting_layout)LinearLayout mSettingLayout;
        @Bind(R.id.tv_answer)TextView mTvAnswer;
        @Bind(R.id.tv_like)TextView mTvLike;
        @Bind(R.id.answer_layout)RelativeLayout answerLayout;

        public AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
