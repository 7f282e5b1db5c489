/*
 * Shows the question message list and marks those messages as seen. onCreate puts a
 * QuestionMessageListFragment into content_layout, zeroes messageCount2, and posts a UserHolder so
 * bus subscribers pick up the new count.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.fragment.QuestionMessageListFragment;
import com.jalbevik.dashixiong.model.User;

/**
 * 降妖消息列表的Activity
 */
public class DiscussMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setTitleText("降妖");

        ButterKnife.bind(this);
        // put the message list into the content layout
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, new QuestionMessageListFragment())
                .commit();
        // The update has no where clause, so it applies to every stored User row. The next line
        // matches the in-memory user to it.
        new Update(User.class).set("messageCount2=0").execute();
        user.setMessageCount2(0);
        bus.post(new UserHolder(user));
    }

}
