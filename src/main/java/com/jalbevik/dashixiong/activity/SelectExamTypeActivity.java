/*
 * Shows a list of exam types above four school-level buttons, and any of these buttons opens the
 * home screen. onCreate sets the layout, binds the views, fills the list through ExamTypeAdapter,
 * and registers with the event bus so that a CompleteEvent closes this screen. onDestroy removes
 * the registration again. A key press while the teacher panel is visible only hides the panel.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.ExamTypeAdapter;
import com.jalbevik.dashixiong.data.CompleteEvent;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;

public class SelectExamTypeActivity extends CompleteInfoActivity {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.ll_teacher)
    LinearLayout mTeacherLayout;

    private ExamTypeAdapter examTypeAdapter;

    /**
     * Runs for every CompleteEvent posted while this activity is registered, from onCreate until
     * onDestroy, so it fires even while the screen is stopped.
     */
    @Subscribe
    public void complete(CompleteEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_examtype);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        setTitleText("选择考试类型");
        examTypeAdapter = new ExamTypeAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        mRecyclerView.setAdapter(examTypeAdapter);

        BusRegistrar.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusRegistrar.unregister(this);
    }

    /**
     * All four buttons run this method without an argument, so every one of them starts
     * HomeActivity and which button was tapped is not recorded.
     */
    @OnClick({R.id.btn_kindergarten, R.id.btn_primary_school, R.id.btn_junior_high_school, R.id.btn_senior_high_school})
    public void selectSchoolLevel() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A visible teacher panel is hidden first and consumes the key
        if (mTeacherLayout.getVisibility() == View.VISIBLE) {
            mTeacherLayout.setVisibility(View.GONE);
            return false;
        }
        // Any other key, or any key while the panel is hidden, gets the default handling, where
        // back closes the activity.
        return super.onKeyDown(keyCode, event);
    }

}
