/*
 * Shows the user's two message rows, article notices and discussion notices, each with an unread
 * count, a latest title and its time. onCreateView fills both rows from the current user and
 * registers on the bus. userEvent refreshes them whenever a UserHolder event carries a user.
 * Tapping a row opens that message list if the user has a phone number, and IndexActivity
 * otherwise. getUser and eventBus come from BaseUserFragment.
 */
package com.jalbevik.dashixiong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.debug.log.DebugLog;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.ArticleMessageActivity;
import com.jalbevik.dashixiong.activity.DiscussMessageActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.utils.DateUtils;
import com.jalbevik.dashixiong.utils.EventTracker;

public class MessageFragment extends BaseUserFragment {

    @Bind(R.id.tv_message_count1)
    TextView mTvMessageCount1;
    @Bind(R.id.tv_message_title1)
    TextView mTvMessageTitle1;
    @Bind(R.id.tv_message_createtime1)
    TextView mTvMessageCreatetime1;
    @Bind(R.id.tv_message_count2)
    TextView mTvMessageCount2;
    @Bind(R.id.tv_message_title2)
    TextView mTvMessageTitle2;
    @Bind(R.id.tv_message_createtime2)
    TextView mTvMessageCreatetime2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        // Subscribes to user updates while the view exists; the matching unregister is in
        // onDestroyView.
        eventBus.register(this);
        updateMessageCount(getUser());
        updateMessageTitles(getUser());
        return view;
    }

    @OnClick(R.id.rl_message1)
    public void enterArticleMessage() {
        // Tracked before the phone check, so the tap is recorded whether or not the user is sent
        // to IndexActivity.
        EventTracker.trackHomeMyNotice(getActivity());
        // A null or empty phone number sends the user to IndexActivity instead of the article
        // messages.
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            startActivity(new Intent(getActivity(), ArticleMessageActivity.class));
        } else {
            startActivity(new Intent(getActivity(), IndexActivity.class));
        }
    }

    @OnClick(R.id.rl_message2)
    public void enterDiscussMessage() {
        // Follows the same rule as enterArticleMessage, but opens the discussion messages.
        EventTracker.trackDiscussMyNotice(getActivity());
        if (!TextUtils.isEmpty(getUser().getPhone())) {
            startActivity(new Intent(getActivity(), DiscussMessageActivity.class));
        } else {
            startActivity(new Intent(getActivity(), IndexActivity.class));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering stops userEvent from writing to the text views that unbind has just
        // nulled.
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void userEvent(UserHolder userHolder) {
        User currentUser = userHolder.getUser();
        // A UserHolder without a user leaves both rows showing their current values.
        if (currentUser != null) {
            updateMessageCount(currentUser);
            updateMessageTitles(currentUser);
        }
    }

    private void updateMessageCount(User user) {
        // A count of zero or less hides the badge with GONE, so it takes no space. For example, a
        // count of 3 shows "3" and a count of 0 hides the badge.
        int messageCount = user.getMessageCount();
        int messageCount2 = user.getMessageCount2();
        if (messageCount > 0) {
            mTvMessageCount1.setVisibility(View.VISIBLE);
            mTvMessageCount1.setText(messageCount + "");
        } else {
            mTvMessageCount1.setVisibility(View.GONE);
        }
        if (messageCount2 > 0) {
            mTvMessageCount2.setVisibility(View.VISIBLE);
            mTvMessageCount2.setText(messageCount2 + "");
        } else {
            mTvMessageCount2.setVisibility(View.GONE);
        }
    }

    private void updateMessageTitles(User user) {
        // An empty title shows the placeholder and clears the time, so a row never keeps the time
        // of an older message.
        if (!TextUtils.isEmpty(user.getMessageTitle1())) {
            mTvMessageTitle1.setText(user.getMessageTitle1());
            mTvMessageCreatetime1.setText(DateUtils.formatTimeMillis(user.getMessageCreateTime1()));
        } else {
            mTvMessageTitle1.setText("暂无消息");
            mTvMessageCreatetime1.setText("");
        }
        DebugLog.log("title" + user.getMessageTitle2());
        if (!TextUtils.isEmpty(user.getMessageTitle2())) {
            mTvMessageTitle2.setText(user.getMessageTitle2());
            mTvMessageCreatetime2.setText(DateUtils.formatTimeMillis(user.getMessageCreateTime2()));
        } else {
            mTvMessageTitle2.setText("暂无消息");
            mTvMessageCreatetime2.setText("");
        }
    }
}
