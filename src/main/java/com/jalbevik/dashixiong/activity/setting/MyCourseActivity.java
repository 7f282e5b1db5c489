/*
 * Shows the course screen. It inflates its layout, binds a RecyclerView and a StatusLayout through
 * ButterKnife and sets the title; nothing is loaded into the list here.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.BaseActivity;
import com.jalbevik.dashixiong.ui.StatusLayout;

public class MyCourseActivity extends BaseActivity {
    @Bind(R.id.course_list)
    RecyclerView mCourseList;
    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);
        setTitleText("我的课程");
    }
}
