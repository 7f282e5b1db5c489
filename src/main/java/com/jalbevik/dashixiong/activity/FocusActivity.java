/*
 * Shows FollowQuestionListFragment in the content layout and titles the screen as the user's own
 * follows when the "userId" extra matches the logged-in user, or as someone else's follows
 * otherwise.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.fragment.FollowQuestionListFragment;

public class FocusActivity extends BaseActivity {
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        showActionLayout();

        userId = getIntent().getStringExtra("userId");
        // With no userId extra, no title is set.
        if (!TextUtils.isEmpty(userId)) {
            if (user.getUserId().equals(userId)) {
                setTitleText("我的关注");
            } else {
                setTitleText("ta的关注");
            }
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, new FollowQuestionListFragment()).commit();
    }
}
