/*
 * Hosts a major or school picker in a fragment that is chosen by the type, level and code intent
 * extras. It titles the screen by the inherited userType together with the level. A type of 0
 * shows MajorFirstFragment, and any other type passes all three extras to MajorSecondFragment. The
 * activity listens on the bus for API results, which it hands to the parent, and for
 * CompleteEvent, which finishes it.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.CompleteEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.fragment.MajorFirstFragment;
import com.jalbevik.dashixiong.fragment.MajorSecondFragment;

public class SelectMajorActivity extends CompleteInfoActivity {

    /**
     * Stays 0 when the intent has no "type" extra, and 0 selects the first-level fragment.
     */
    private int majorType = 0;

    private int majorLevel = 0;

    private String majorCode = null;

    @Override
    @Subscribe
    public void apiEvent(Result result) {
        super.apiEvent(result);
    }

    @Subscribe
    public void complete(CompleteEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_major);
        ButterKnife.bind(this);
        majorType = getIntent().getIntExtra("type", 0);
        majorLevel = getIntent().getIntExtra("level", 0);
        majorCode = getIntent().getStringExtra("code");
        // For example, type 1 with level 4, or type 2 with level 3, gives a school title, while
        // type 1 with level 3 gives a major title. A userType other than "1", "2" or "3" leaves
        // the title unchanged.
        if ((majorType == 1 && majorLevel == 4) || (majorType == 2 && majorLevel == 3)) {
            if ("1".equals(userType)) {
                setTitleText("选择目标学校");
            } else if ("2".equals(userType) || "3".equals(userType)) {
                setTitleText("选择所在学校");
            }
        } else {
            if ("1".equals(userType)) {
                setTitleText("选择目标专业");
            } else if ("2".equals(userType) || "3".equals(userType)) {
                setTitleText("选择所在专业");
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in mainLayout. For example, type 2, level 1 and code
        // "x" build MajorSecondFragment.newInstance(2, 1, "x").
        fragmentTransaction.replace(R.id.mainLayout, majorType == 0 ? new MajorFirstFragment()
                : MajorSecondFragment.newInstance(majorType, majorLevel, majorCode));
        fragmentTransaction.commit();

        // Registration comes after the fragment commit and is undone in onDestroy.
        BusRegistrar.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusRegistrar.unregister(this);
    }
}
