/*
 * Drives IndexActivity under Robolectric. The login and register buttons must each open a screen
 * with the expected title. Tapping the guest entry must start IdentificationActivity, finish the
 * index screen and store a guest user.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @Test
    public void loginAndRegisterOpenTheirScreensAndTheGuestEntryIsHiddenByDefault() {
        // Built with no extras, so the guest entry stays GONE; the second test passes isShowSee so
        // that the entry can be tapped.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(View.GONE, index.mGuestTextView.getVisibility());
        TestServer.tap(index.mLoginButton);
        assertEquals("登录", TestServer.<LoginActivity>launch(TestServer.nextStarted(index)).getTitleText());
        TestServer.tap(index.mRegisterButton);
        assertEquals("注册", TestServer.<RegisterActivity>launch(TestServer.nextStarted(index)).getTitleText());
    }

    @Test
    public void aGuestIsLoggedInStoredAndSentToIdentification() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("isShowSee", true);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        TestServer.tap(index.mGuestTextView);
        Intent next = TestServer.nextStarted(index);
        assertEquals(IdentificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(index.isFinishing());
        // The guest user is stored asynchronously, so the test polls until a stored user exists
        // before reading its nickname.
        TestServer.waitUntil(() -> Application.getInstance().getStoredUser() != null);
        assertTrue(Application.getInstance().getStoredUser().getNickName().startsWith("游客"));
        TestServer.launch(next);
    }
}
