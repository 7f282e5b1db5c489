/*
 * Hosts the app's main tabs. onCreate builds a fragment tab host from the parallel tabTitles and
 * tabClasses arrays, binds the views and opens on the first tab. Each row click goes through
 * selectTab, which keeps the highlighted text view, the shown fragment and the title in step, then
 * adjusts the title bar actions and logs a tracking event. Bus events refresh the unread badge or
 * close the screen, and the back key needs two presses within two seconds to finish.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.fragment.ArticleFragment;
import com.jalbevik.dashixiong.fragment.DiscussFragment;
import com.jalbevik.dashixiong.fragment.MessageFragment;
import com.jalbevik.dashixiong.fragment.UserCenterFragment;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.MyFragmentTabHost;
import com.jalbevik.dashixiong.utils.DeviceInfo;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.UpdateManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main screen with four bottom tabs, each backed by a fragment in the tab host. It listens on the
 * app bus for CloseScreensEvent and UserHolder events from onCreate until onDestroy.
 */
public class HomeActivity extends BaseActivity {

    @Bind(R.id.realtabcontent) FrameLayout mRealTabContent;
    @Bind(android.R.id.tabhost) MyFragmentTabHost mTabhost;
    @Bind(R.id.tab_article) TextView mArticleTab;
    @Bind(R.id.tab_discuss) TextView mDiscussTab;
    @Bind(R.id.tab_message) TextView mMessageTab;
    @Bind(R.id.tab_usercenter) TextView mUserCenterTab;
    @Bind(R.id.tv_count) TextView mCountTextView;
    /**
     * Index i here, in tabClasses and in the selectTab switch must name the same tab, because
     * onCreate registers tab i with title i and fragment i.
     */
    private String[] tabTitles = new String[]{"首页", "降妖", "消息", "我的"};
    private Class<?>[] tabClasses = new Class<?>[]{ArticleFragment.class, DiscussFragment.class, MessageFragment.class, UserCenterFragment.class};
    /**
     * Counts back presses since the last reset; a Timer task sets it back to 0 two seconds after
     * each press.
     */
    private int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        BusRegistrar.register(this);
        // setup must run before addTab, because it gives the host the fragment manager and the
        // container id that the tab fragments are placed in.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < tabClasses.length; i++) {
            mTabhost.addTab(mTabhost.newTabSpec(tabTitles[i]).setIndicator(tabTitles[i]), tabClasses[i], null);
        }
        hideBackButton();
        showSearchLayout();
        // Unlike selectArticleTab, this start-up path does not hide the right icon or log the home
        // event.
        selectTab(0);
        // user is inherited from the base class; the badge starts from its counts and is later
        // refreshed by userEvent.
        showMessageCount(user);
        UpdateManager.checkUpdate(this, false);
        // Clears the flag that complete() checks, so a CloseScreensEvent does not close this
        // screen unless IndexActivity sets the flag again by showing its guest entry.
        PreferencesProvider.getPreferences(this).isEnterHomeActivity(false);
        com.orhanobut.logger.Logger.i(DeviceInfo.getDeviceInfo(HomeActivity.this));
    }


    @Subscribe
    public void complete(CloseScreensEvent event) {
        if (PreferencesProvider.getPreferences(HomeActivity.this).isEnterHomeActivity())
            finish();
    }

    @OnClick(R.id.rl_tab_article)
    public void selectArticleTab() {
        selectTab(0);
        showSearchLayout();
        hideRightIcon();
        EventTracker.trackHome(this);
    }

    @OnClick(R.id.rl_tab_discuss)
    public void selectDiscussTab() {
        selectTab(1);
        showActionLayout();
        showRightTitle("提问");
        hideRightIcon();
        EventTracker.trackDiscuss(this);
    }

    @OnClick(R.id.rl_tab_message)
    public void selectMessageTab() {
        selectTab(2);
        showActionLayout();
        hideRightTitle();
        hideRightIcon();
        EventTracker.trackMyNotice(this);
    }

    @OnClick(R.id.rl_tab_usercenter)
    public void selectUserCenterTab() {
        selectTab(3);
        showActionLayout();
        hideRightTitle();
        showRightIcon();
        EventTracker.trackMine(this);
    }

    /**
     * tab must be 0 to 3. Every text view is deselected first so that exactly one ends up
     * selected; an index outside that range leaves none selected and then fails at the tabTitles
     * lookup.
     */
    private void selectTab(int tab) {
        mArticleTab.setSelected(false);
        mDiscussTab.setSelected(false);
        mMessageTab.setSelected(false);
        mUserCenterTab.setSelected(false);
        switch (tab) {
            case 0:
                mArticleTab.setSelected(true);
                break;
            case 1:
                mDiscussTab.setSelected(true);
                break;
            case 2:
                mMessageTab.setSelected(true);
                break;
            case 3:
                mUserCenterTab.setSelected(true);
                break;
        }
        mTabhost.setCurrentTab(tab);
        setTitleText(tabTitles[tab]);
    }

    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        // TextUtils.isEmpty treats a null phone like an empty one, so a user without a phone is
        // sent to IndexActivity instead of asking a question, and no ask event is tracked.
        if (TextUtils.isEmpty(user.getPhone())) {
            startActivity(new Intent(HomeActivity.this, IndexActivity.class));
        } else {
            startActivity(new Intent(this, QuestionTagActivity.class));
            EventTracker.trackAskDiscuss(this);
        }
    }

    private void showMessageCount(User user) {
        // The badge shows the sum of both counts: for example, 3 + 2 displays "5". A total of 0 or
        // below hides the view with GONE, which also frees its space.
        int total = user.getMessageCount() + user.getMessageCount2();
        if (total > 0) {
            mCountTextView.setVisibility(View.VISIBLE);
            mCountTextView.setText(total + "");
        } else {
            mCountTextView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void userEvent(UserHolder holder) {
        User user = holder.getUser();
        // A holder without a user leaves the badge as it was.
        if (user != null)
            showMessageCount(user);
    }

    // A second back press within two seconds closes the activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: the first press sets the count to 1 and shows the toast; a second press
            // before the reset reaches 2 and finishes. If the second press comes after two seconds
            // the count has been reset, so it is 1 again and the toast reappears.
            backPressCount++;
            if (backPressCount == 1) {
                Toast.makeText(HomeActivity.this, "再点一次返回键退出大师兄", Toast.LENGTH_SHORT).show();
            }
            // A new Timer is created on every press, each with its own task, so the earliest
            // pending task is the one that resets the count.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 2000);
            if (backPressCount == 2) {
                finish();
            }
        }
        // super.onKeyDown is not called, and false is returned for every key, back included.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BusRegistrar.unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.orhanobut.logger.Logger.d("lowMemory");
    }
}
