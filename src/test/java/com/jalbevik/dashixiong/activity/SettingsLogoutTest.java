/*
 * Tests for the settings screen, which is opened from the Home user-center tab. Logging out clears
 * the user and article tables, the stored user and the push alias, finishes the open screens, and
 * opens `IndexActivity` without the guest entry. Account and safety opens `RegisterActivity` in
 * reset mode. The `settings` helper holds the navigation both tests share.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.setting.SettingsActivity;
import com.jalbevik.dashixiong.model.Article;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {
    /** Settings opened from the 我的 tab's action-bar icon on Home. */
    private static SettingsActivity settings(HomeActivity home) {
        TestServer.tap(home.findViewById(R.id.rl_tab_usercenter));
        // The settings icon is taken from the action bar's custom view after the user-center tab
        // is selected.
        TestServer.tap(home.getSupportActionBar().getCustomView().findViewById(R.id.iv_right));
        return TestServer.launch(TestServer.nextStarted(home));
    }

    @Test
    public void logOutClearsTheUserArticlesAndPushAliasAndShowsTheIndex() {
        User user = TestServer.signIn("13810400001", "1");
        // Signing in sets the JPush alias to the user's id; logout must set it back to "".
        assertEquals(user.getUserId(), JPushInterface.alias);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test waits until Home has cached articles, so the empty-table check after logout
        // shows that logout cleared them.
        TestServer.waitUntil(() -> !new Select().from(Article.class).execute().isEmpty());
        SettingsActivity settings = settings(home);
        TestServer.tap(settings.findViewById(R.id.btn_logout));
        Intent next = TestServer.nextStarted(settings);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // After logout, the index is opened with `isShowSee` false, so it offers no guest entry.
        assertFalse(next.getBooleanExtra("isShowSee", false));
        assertTrue(new Select().from(User.class).execute().isEmpty());
        assertTrue(new Select().from(Article.class).execute().isEmpty());
        assertNull(Application.getInstance().getStoredUser());
        assertEquals("", JPushInterface.alias);
        assertTrue(settings.isFinishing() && home.isFinishing());
        // Launching the intent checks that the index starts with the extras logout gave it.
        TestServer.launch(next);
    }

    @Test
    public void accountAndSafetyOpensThePasswordReset() {
        TestServer.signIn("13810400002", "1");
        SettingsActivity settings = settings(Robolectric.buildActivity(HomeActivity.class).setup().get());
        TestServer.tap(settings.findViewById(R.id.account_and_safe));
        Intent next = TestServer.nextStarted(settings);
        // The default passed is true, so this assertion holds only if the extra is present and
        // false.
        assertFalse(next.getBooleanExtra("isStartHome", true));
        assertEquals("找回密码", TestServer.<RegisterActivity>launch(next).getTitleText());
    }
}
