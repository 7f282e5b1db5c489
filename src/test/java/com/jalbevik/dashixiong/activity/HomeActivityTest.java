/*
 * Tests of the home screen: its four tabs and the action bar each one shows, the unread badge, the
 * version check at start, and the two-press exit. Each test begins with home(), which saves a User
 * row before the activity is built. Home therefore reads that user and its two unread counts when
 * it is created.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.setting.SettingsActivity;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.User;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** Home for a stored, logged-in user with these unread counts. */
    private static HomeActivity home(int articleMessages, int questionMessages) {
        User user = new User();
        user.setUserId("10");
        user.setPhone("13810300001");
        user.setExamType("1");
        user.setMessageCount(articleMessages);
        user.setMessageCount2(questionMessages);
        user.save();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static int shown(HomeActivity home, int id) {
        // The search box and the right icon live in the action bar's custom view, not in the
        // content view.
        return home.getSupportActionBar().getCustomView().findViewById(id).getVisibility();
    }

    @Test
    public void eachTabShowsItsPageAndChangesTheActionBar() {
        HomeActivity home = home(0, 0);
        assertEquals("首页", home.getTitleText());
        assertEquals(View.VISIBLE, shown(home, R.id.rl_search));
        // With both counts at zero, the badge is hidden.
        assertEquals(View.GONE, home.mCountTextView.getVisibility());
        TestServer.tap(home.findViewById(R.id.rl_tab_discuss));
        assertEquals("降妖", home.mTabhost.getCurrentTabTag());
        assertEquals(View.GONE, shown(home, R.id.rl_search));
        assertEquals("提问", home.rightTitle.getText().toString());
        TestServer.tap(home.rightTitle);
        TestServer.launch(TestServer.nextStarted(home));
        TestServer.tap(home.findViewById(R.id.rl_tab_message));
        assertEquals("消息", home.getTitleText());
        assertEquals(View.GONE, home.rightTitle.getVisibility());
        TestServer.tap(home.findViewById(R.id.rl_tab_usercenter));
        assertEquals("我的", home.mTabhost.getCurrentTabTag());
        TestServer.tap(home.getSupportActionBar().getCustomView().findViewById(R.id.iv_right));
        Intent settings = TestServer.nextStarted(home);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        TestServer.launch(settings);
        TestServer.tap(home.findViewById(R.id.rl_tab_article));
        assertEquals(View.VISIBLE, shown(home, R.id.rl_search));
        // Back on the first tab, the search box returns and the right icon is invisible rather
        // than gone.
        assertEquals(View.INVISIBLE, shown(home, R.id.iv_right));
    }

    @Test
    public void theBadgeAddsBothUnreadCountsAndFollowsTheUser() {
        HomeActivity home = home(2, 3);
        // The badge shows the sum, 2 + 3 = 5.
        assertEquals("5", home.mCountTextView.getText().toString());
        TestServer.tap(home.findViewById(R.id.rl_tab_message));
        TestServer.tap(home.findViewById(R.id.rl_message1));
        TestServer.launch(TestServer.nextStarted(home));
        // After the first message list has been opened, the badge drops to 3, so the 2 from
        // messageCount no longer counts.
        assertEquals("3", home.mCountTextView.getText().toString());
    }

    @Test
    public void theUpdateCheckAsksTheServerAndStaysSilentWhenUpToDate() {
        final List<Result> checks = new ArrayList<>();
        // The anonymous subscriber records the toast count in a one-element array, because the
        // locals it reads must be effectively final.
        final int[] toastsAtCheck = new int[1];
        Application.getInstance().getBus().register(new Object() {
            @Subscribe
            public void result(Result result) {
                // Only Results whose message ends with the version-check path are kept.
                if (result.getMessage().endsWith("/client/checkVersion")) {
                    checks.add(result);
                    toastsAtCheck[0] = ShadowToast.shownToastCount();
                }
            }
        });
        home(0, 0);
        TestServer.waitUntil(() -> !checks.isEmpty());
        assertEquals(Result.Status.SUCCESS, checks.get(0).getStatus());
        // The check can only speak after its Result; counting from there leaves out a toast that an
        // earlier test's late reply shows while Home starts.
        assertEquals(toastsAtCheck[0], ShadowToast.shownToastCount());
        // No alert dialog was shown either.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void twoBackPressesLeaveTheFirstOnlyWarns() {
        HomeActivity home = home(0, 0);
        // The clock is not moved between the two presses. The first press only warns with a toast,
        // and the second finishes Home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点一次返回键退出大师兄", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
