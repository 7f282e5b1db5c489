/*
 * Hosts the Umeng feedback conversation. onCreate reads the "conversation_id" extra, builds a
 * FeedbackFragment for it and adds that fragment to the container view.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

/**
 * 建议的Activity
 */
public class FeedbackActivity extends BaseActivity {

    com.umeng.fb.fragment.FeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_recommend);
        ButterKnife.bind(this);
        setTitleText("客服");

        Intent intent = this.getIntent();
        // Passed unchanged to newInstance; it is null when the launching intent has no such extra.
        String feedId = intent.getStringExtra("conversation_id");

        feedbackFragment = com.umeng.fb.fragment.FeedbackFragment.newInstance(feedId);
        // add the feedback fragment to the container
        this.getSupportFragmentManager().beginTransaction().add(R.id.container, feedbackFragment).commit();
    }
}
