package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

/**
 * Asks the user to pick an identity, stores it as a user type code, then opens exam type
 * selection. Closes on a CloseScreensEvent.
 */
public class IdentificationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);
        ButterKnife.bind(this);
        BusRegistrar.register(this);
        setTitleText("请选择身份");
        // Sets the student code "1" up front, so leaving without a choice still leaves a type
        // stored.
        PreferencesProvider.getPreferences(this).userType("1");
    }

    /**
     * The three handlers store codes 1 (student), 3 (teacher) and 2 (the iv_xueba choice) before
     * opening the next screen. This activity stays open until a CloseScreensEvent arrives.
     */
    @OnClick(R.id.iv_student)
    public void selectStudent() {
        EventTracker.trackStudentIdentify(this);
        PreferencesProvider.getPreferences(this).userType("1");
        openExamTypeSelection();
    }

    @OnClick(R.id.iv_teacher)
    public void selectTeacher() {
        EventTracker.trackTeacherIdentify(this);
        PreferencesProvider.getPreferences(this).userType("3");
        openExamTypeSelection();
    }

    @OnClick(R.id.iv_xueba)
    public void selectTopStudent() {
        EventTracker.trackSuperstuIdentify(this);
        PreferencesProvider.getPreferences(this).userType("2");
        openExamTypeSelection();
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        finish();
    }

    /**
     * Only starts SelectExamTypeActivity; the type must be stored before this call.
     */
    public void openExamTypeSelection() {
        startActivity(new Intent(this, SelectExamTypeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusRegistrar.unregister(this);
    }
}
