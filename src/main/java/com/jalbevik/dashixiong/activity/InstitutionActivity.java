/*
 * Lets the user enter an institution name as one step of the CompleteInfoActivity flow, prefilled
 * from the "institution" intent extra. The right title label depends on isChanged and on the
 * field's text. Clicking it stores the text in preferences and hands control to checkAndNavigate.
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

public class InstitutionActivity extends CompleteInfoActivity {

    @Bind(R.id.et_institution) EditText mInstitutionEditText;
    private String institutionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution);
        ButterKnife.bind(this);
        BusRegistrar.register(this);
        setTitleText("填写所在机构");
        // With no extra this is null, and the field starts empty.
        institutionName = getIntent().getStringExtra("institution");
        mInstitutionEditText.setText(institutionName);
        // The watcher is added after setText, so prefilled text does not trigger it; with
        // isChanged false, the label keeps the skip text until the user edits.
        mInstitutionEditText.addTextChangedListener(new InstitutionTextWatcher());
        // isChanged comes from CompleteInfoActivity. When it is true the label stays fixed,
        // because both watcher callbacks check !isChanged.
        if (isChanged) {
            setRightTitle("完成", R.color.black);
        } else {
            setRightTitle("跳过", R.color.black);
        }
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        finish();
    }

    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        String institution = mInstitutionEditText.getText().toString();
        // The text is saved even when it is empty, so skipping stores an empty name.
        PreferencesProvider.getPreferences(this).institution(institution);
        checkAndNavigate();
    }

    @Subscribe
    @Override
    public void apiEvent(Result result) {
        super.apiEvent(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusRegistrar.unregister(this);
    }

    private class InstitutionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing any character switches the label to the next-step text; clearing the field
            // switches it back to skip in afterTextChanged.
            if (s.length() > 0 && !isChanged) {
                setRightTitle("下一步", R.color.black);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s) && !isChanged) {
                setRightTitle("跳过", R.color.black);
            }
        }
    }
}
