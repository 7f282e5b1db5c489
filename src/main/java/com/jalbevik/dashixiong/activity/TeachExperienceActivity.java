/*
 * Collects the user's teaching experience as free text, prefilled from the "teachExperience"
 * extra. The right title button reads "跳过" (skip) or "完成" (done). While the inherited isChanged is
 * false, a watcher flips the label between the two as the field fills or empties. Pressing the
 * button saves the current text, even when empty, through PreferencesProvider and then calls
 * checkAndNavigate.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

/**
 * 教学经历Activity
 */
public class TeachExperienceActivity extends CompleteInfoActivity {
    @Bind(R.id.et_teach_experience)
    EditText mTeachExperienceEditText;
    private String teachExperience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_experience);
        ButterKnife.bind(this);

        bus.register(this);
        setTitleText("填写教学经历");
        if (!isChanged) {
            setRightTitle("跳过", R.color.black);
        } else {
            setRightTitle("完成", R.color.black);
        }

        teachExperience = getIntent().getStringExtra("teachExperience");
        // The text is set before the watcher is added. Prefilled text therefore does not fire the
        // watcher, and the label stays as chosen above.
        mTeachExperienceEditText.setText(teachExperience);
        mTeachExperienceEditText.addTextChangedListener(new TextChangeWatcher());
    }

    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        String text = mTeachExperienceEditText.getText().toString();
        PreferencesProvider.getPreferences(this).teachExperience(text);
        checkAndNavigate();
    }

    /**
     * 监听 EditText 输入变化，改变右边按钮文字内容
     */
    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When isChanged is true, both handlers do nothing and the label stays 完成.
            if (s.length() > 0 && !isChanged)
                setRightTitle("完成", R.color.black);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s) && !isChanged)
                setRightTitle("跳过", R.color.black);
        }
    }

    @Override
    @Subscribe
    public void apiEvent(Result result) {
        super.apiEvent(result);
    }

    @Subscribe
    public void complete(CloseScreensEvent p) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
