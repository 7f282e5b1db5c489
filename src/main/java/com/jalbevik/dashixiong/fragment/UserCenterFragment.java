/*
 * Shows the signed-in user's avatar and nickname and routes each menu row to its screen. A user
 * with no phone number is sent to IndexActivity instead, except for feedback. onCreateView binds
 * the views, registers on the bus, sets up a Umeng FeedbackAgent and pushes the user's contact
 * details to it; onDestroyView undoes the binding and the registration. UserHolder events from the
 * bus repaint the avatar and nickname and copy a new nickname onto the stored user.
 */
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

import com.nostra13.universalimageloader.core.ImageLoader;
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

public class UserCenterFragment extends BaseUserFragment {

    private User user;
    /**
     * Created anew in each onCreateView; updateFeedbackUser and its background thread use it.
     */
    private com.umeng.fb.FeedbackAgent feedbackAgent;

    @Bind(R.id.iv_avatar)
    CircleImageView mAvatarImageView;
    @Bind(R.id.tv_nickname)
    TextView mNicknameTextView;

    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercenter, container, false);
        ButterKnife.bind(this, view);
        // Registration is tied to the view: onDestroyView unregisters, so userEvent only runs
        // while the bound views exist.
        eventBus.register(this);
        feedbackAgent = new com.umeng.fb.FeedbackAgent(getActivity());
        feedbackAgent.setWelcomeInfo("欢迎使用大师兄");
        imageLoader = ImageLoader.getInstance();
        // getUser() must return a non-null user here, and each call reads the stored user again.
        imageLoader.displayImage(getUser().getAvatar(), mAvatarImageView);
        mNicknameTextView.setText(getUser().getNickName());
        user = getUser();
        // Runs after feedbackAgent is created, because it uses the agent right away.
        updateFeedbackUser();
        return view;
    }

    // 更新反馈帐号信息
    private void updateFeedbackUser() {
        // Both the info object from feedbackAgent.getUserInfo() and its map may be null; fresh ones are
        // made, so the four fields below are always written.
        feedbackAgent.sync();
        feedbackAgent.openFeedbackPush();
        com.umeng.fb.model.UserInfo userInfo = feedbackAgent.getUserInfo();
        if (userInfo == null) {
            userInfo = new com.umeng.fb.model.UserInfo();
        }
        Map<String, String> map = userInfo.getContact();
        if (map == null) {
            map = new HashMap<>();
        }
        // Contact entries under other keys are kept; these four keys are overwritten with the
        // current user's values.
        map.put("phone", getUser().getPhone());
        map.put("userId", getUser().getUserId());
        map.put("nickname", getUser().getNickName());
        map.put("examtype", getUser().getExamTypeName());
        userInfo.setContact(map);
        feedbackAgent.setUserInfo(userInfo);
        // feedbackAgent.updateUserInfo() runs on a new thread, not the caller's. Its result only goes to
        // com.orhanobut.logger.Logger.i; the "" prefix turns a null result into the text "null".
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.orhanobut.logger.Logger.i("" + feedbackAgent.updateUserInfo());
            }
        }).start();
    }

    @OnClick(R.id.rl_userinfo)
    public void enterUserInfo() {
        // An empty phone is the signed-out test used by every navigation row here: such users go
        // to IndexActivity, and no userId extra is sent.
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), IndexActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_my_question)
    public void enterMyQuestionList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(getActivity(), QuestionActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), IndexActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.rl_my_answer)
    public void enterMyAnswerList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(getActivity(), AnswerActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), IndexActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_my_collection)
    public void enterMyCollectionList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(getActivity(), CollectionActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), IndexActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_my_follow)
    public void enterMyFollowList() {
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            Intent intent = new Intent(getActivity(), FocusActivity.class);
            intent.putExtra("userId", getUser().getUserId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), IndexActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.rl_feedback)
    public void feedBack() {
        // Feedback opens for every user, signed in or not, with no phone check.
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        // The conversation id comes from a fresh com.umeng.fb.FeedbackAgent built on getActivity(), not from
        // feedbackAgent.
        intent.putExtra("conversation_id", new com.umeng.fb.FeedbackAgent(getActivity()).getDefaultConversation().getId());
        startActivity(intent);
    }

    /**
     * super runs before unbind; the generated unbind then sets both bound view fields to null.
     * The unregister pairs with eventBus.register(this) in onCreateView; the two calls must stay
     * matched.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @com.squareup.otto.Subscribe
    public void userEvent(UserHolder userHolder) {
        // The event's user, not the stored one, decides what is shown; a null user leaves the
        // screen unchanged.
        User user = userHolder.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                // An http or https avatar is loaded through ImageLoader. Any other non-empty value
                // is treated as a local file path and decoded on the calling thread, and a path
                // that fails to decode gives a null bitmap.
                if (user.getAvatar().startsWith("http://") || user.getAvatar().startsWith("https://")) {
                    // imageLoader is set in onCreateView, and events only arrive after the
                    // registration made there.
                    imageLoader.displayImage(user.getAvatar(), mAvatarImageView);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(user.getAvatar());
                    mAvatarImageView.setImageBitmap(bitmap);
                }
            }
            if (!TextUtils.isEmpty(user.getNickName())) {
                // An empty nickname leaves both the label and the stored user untouched.
                mNicknameTextView.setText(user.getNickName());
                // Only the nickname is copied onto the object getUser() returns; a new avatar is
                // shown but not copied there.
                getUser().setNickName(user.getNickName());
            }
        }
    }
}
