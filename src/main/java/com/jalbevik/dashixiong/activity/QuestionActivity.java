/*
 * Hosts a question-list fragment and sets the title according to whose questions are being shown.
 * The title is chosen by comparing the "userId" extra with the logged-in user's id.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.fragment.MyQuestionListFragment;

public class QuestionActivity extends BaseActivity {

    public String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        // With no userId extra the title is left unchanged. An id equal to the current user's
        // selects the own-questions title, and any other id selects the other-user title.
        if (!TextUtils.isEmpty(userId)){
            if (user.getUserId().equals(userId)){
                setTitleText("我的提问");
            }else {
                setTitleText("ta的提问");
            }
        }
       // The fragment is created without arguments; the requested id is kept only in the public
       // userId field.
       getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, new MyQuestionListFragment()).commit();
    }
}
