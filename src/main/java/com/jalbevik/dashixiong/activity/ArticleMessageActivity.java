package com.jalbevik.dashixiong.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.fragment.MessageListFragment;
import com.jalbevik.dashixiong.model.User;

public class ArticleMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setTitleText("取经");
        ButterKnife.bind(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, new MessageListFragment()).commit();
        // Resets messageCount on every stored User row and then on the cached user, so both agree
        // before the updated user is passed to bus.post.
        new Update(User.class).set("messageCount=0").execute();
        user.setMessageCount(0);
        bus.post(new UserHolder(user));
    }
}
