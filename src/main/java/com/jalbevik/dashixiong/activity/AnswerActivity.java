/*
 * Hosts MyAnswerListFragment and keeps the userId extra as a public field. The title is 我的回答 when
 * that id equals the current user's id, ta的回答 for anyone else, and stays unset when the extra is
 * missing or empty.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.fragment.MyAnswerListFragment;

public class AnswerActivity extends BaseActivity {

    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userId)) {
            if(user.getUserId().equals(userId)) {
                setTitleText("我的回答");
            } else {
                setTitleText("ta的回答");
            }
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, new MyAnswerListFragment()).commit();
    }
}
