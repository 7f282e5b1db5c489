/*
 * Tests where the splash screen routes. A fresh install with no stored user goes to
 * `IndexActivity` with the guest entry, and the splash finishes. A stored user is routed by its
 * saved fields: one with an id and an avatar goes to `IdentificationActivity`.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void aFreshInstallReachesTheIndexWithTheGuestEntry() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestServer.nextStarted(splash);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // The guest entry is shown only on this path; logout opens the index with `isShowSee`
        // false.
        assertTrue(next.getBooleanExtra("isShowSee", false));
        assertTrue(splash.isFinishing());
        // Launching the intent checks that the index starts with the splash's extras.
        TestServer.launch(next);
    }

    @Test
    public void aStoredUserIsRoutedByItsFields() {
        // Only the id and avatar are set; the other fields stay unset. With these fields the
        // splash routes to identification.
        User user = new User();
        user.setUserId("7");
        user.setAvatar("http://127.0.0.1/a.png");
        user.save();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(IdentificationActivity.class.getName(), TestServer.nextStarted(splash).getComponent().getClassName());
    }
}
