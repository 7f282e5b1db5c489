package com.jalbevik.dashixiong.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.b.d_2;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.AnswerActivity;
import com.jalbevik.dashixiong.activity.CollectionActivity;
import com.jalbevik.dashixiong.activity.FeedbackActivity;
import com.jalbevik.dashixiong.activity.FocusActivity;
import com.jalbevik.dashixiong.activity.HomePageActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.activity.QuestionActivity;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the current user's avatar and nickname, opens the per-user lists and keeps the feedback
 * agent's contact info in step with the user.
 */
public class UserCenterFragment extends BaseUserFragment {

    private User user;
    private com.umeng.fb.a_2 feedbackAgent;

    @Bind(R.id.iv_avatar)
    CircleImageView mAvatarImageView;
    @Bind(R.id.tv_nickname)
    TextView mNicknameTextView;

    private d_2 imageLoader;

    /**
     * feedbackAgent and imageLoader are created here, so updateFeedbackUser and userEvent both
     * depend on this method having run first.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercenter, container, false);
        ButterKnife.bind(this, view);
        eventBus.a(this);
        feedbackAgent = new com.umeng.fb.a_2(c());
        feedbackAgent.b("欢迎使用大师兄");
        imageLoader = d_2.a();
        imageLoader.a(getUser().getAvatar(), mAvatarImageView);
        mNicknameTextView.setText(getUser().getNickName());
        user = getUser();
        updateFeedbackUser();
        return view;
    }

    // 更新反馈帐号信息
    private void updateFeedbackUser() {
        // Both the info object from feedbackAgent.d() and its map may be null; fresh ones are
        // made, so the four fields below are always written.
        feedbackAgent.c();
        feedbackAgent.f();
        com.umeng.fb.f.d c = feedbackAgent.d();
        if (c == null) {
            c = new com.umeng.fb.f.d();
        }
        Map<String, String> map = c.c();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("phone", getUser().getPhone());
        map.put("userId", getUser().getUserId());
        map.put("nickname", getUser().getNickName());
        map.put("examtype", getUser().getExamTypeName());
        c.a(map);
        feedbackAgent.a(c);
        // feedbackAgent.g() runs on a new thread, not the caller's. Its result only goes to
        // com.d.a.b_2.b; the "" prefix turns a null result into the text "null".
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.d.a.b_2.b("" + feedbackAgent.g());
            }
        }).start();
    }

    /**
     * All five list entries share one rule: a user with a null or empty phone goes to
     * IndexActivity, and no userId extra is sent.
     */
    @OnClick(R.id.rl_userinfo)
    public void enterUserInfo() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(c(), HomePageActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            a(intent);
        } else {
            Intent intent = new Intent(c(), IndexActivity.class);
            a(intent);
        }
    }

    @OnClick(R.id.rl_my_question)
    public void enterMyQuestionList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(c(), QuestionActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            a(intent);
        } else {
            Intent intent = new Intent(c(), IndexActivity.class);
            a(intent);
        }

    }

    @OnClick(R.id.rl_my_answer)
    public void enterMyAnswerList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(c(), AnswerActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            a(intent);
        } else {
            Intent intent = new Intent(c(), IndexActivity.class);
            a(intent);
        }
    }

    @OnClick(R.id.rl_my_collection)
    public void enterMyCollectionList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(c(), CollectionActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            a(intent);
        } else {
            Intent intent = new Intent(c(), IndexActivity.class);
            a(intent);
        }
    }

    @OnClick(R.id.rl_my_follow)
    public void enterMyFollowList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(c(), FocusActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            a(intent);
        } else {
            Intent intent = new Intent(c(), IndexActivity.class);
            a(intent);
        }

    }

    @OnClick(R.id.rl_feedback)
    public void feedBack() {
        Intent intent = new Intent(c(), FeedbackActivity.class);
        // The conversation id comes from a fresh com.umeng.fb.a_2 built on c(), not from
        // feedbackAgent.
        intent.putExtra("conversation_id", new com.umeng.fb.a_2(c()).b().b());
        a(intent);
    }

    /**
     * super runs before unbind; the generated unbind then sets both bound view fields to null.
     */
    @Override
    public void p() {
        super.p();
        ButterKnife.unbind(this);
    }

    /**
     * Pairs with eventBus.a(this) in a; the two calls must stay matched.
     */
    @Override
    public void q() {
        super.q();
        eventBus.b(this);
    }

    @com.squareup.a.h
    public void userEvent(UserHolder userHolder) {
        User user = userHolder.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                if (user.getAvatar().startsWith("http://")) {
                    imageLoader.a(user.getAvatar(), mAvatarImageView);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(user.getAvatar());
                    mAvatarImageView.setImageBitmap(bitmap);
                }
            }
            // An empty nickname leaves both the view and the stored user unchanged. The avatar,
            // unlike the nickname, is not written back to getUser().
            if (!TextUtils.isEmpty(user.getNickName())) {
                mNicknameTextView.setText(user.getNickName());
                getUser().setNickName(user.getNickName());
            }
        }
    }
}
