/*
 * Robolectric tests of the settings screen. settings() reaches it the way a user does, through the
 * home screen's user-center tab, and builds it from the intent that tab started. The tests check
 * that the cache size is shown and cleared after confirming. They check that the push switch on
 * the message setting screen changes both the JPush alias and the text settings shows after it
 * resumes. They also check that repeated pause and resume cycles and teardown run without error.
 */
package com.jalbevik.dashixiong.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.activity.MessageSettingActivity;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** Settings as the 我的 tab's action-bar icon opens it. */
    private static ActivityController<SettingsActivity> settings() {
        // The tab must be switched and the looper idled before the action-bar icon is tapped. The
        // settings screen is built from the intent that icon started, so it gets the same extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_tab_usercenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_right).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, TestServer.nextStarted(home)).setup();
    }

    @Test
    public void theCacheSizeIsShownAndClearedAfterConfirming() throws IOException {
        TestServer.signIn("14000000201", "3");
        // A 4096-byte file in the app cache directory makes the shown size differ from "0B".
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "j14.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingsActivity screen = settings().get();
        TextView size = (TextView) screen.findViewById(R.id.tv_cache_size);
        assertNotEquals("0B", size.getText().toString());
        screen.findViewById(R.id.clear_cache).performClick();
        // Clearing needs the confirmation dialog's ok_action. The same size view must then read
        // "0B" and the file must be gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_action).performClick();
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void thePushSwitchSetsThePreferenceAndTheAliasAndSettingsShowsIt() {
        User me = TestServer.signIn("14000000211", "3");
        ActivityController<SettingsActivity> settings = settings();
        TextView toggle = (TextView) settings.get().findViewById(R.id.tv_toggle);
        assertEquals("已开启", toggle.getText().toString());
        settings.get().findViewById(R.id.message_notification).performClick();
        // The push screen is launched from the intent settings started. Settings is paused and
        // stopped as if covered by it.
        MessageSettingActivity push = TestServer.launch(TestServer.nextStarted(settings.get()));
        settings.pause().stop();

        push.findViewById(R.id.message_view).performClick();
        // Switching off clears the alias to an empty string. Settings shows 已关闭 only once it is
        // restarted and resumed.
        assertEquals("", JPushInterface.alias);
        settings.restart().resume();
        assertEquals("已关闭", toggle.getText().toString());
        push.findViewById(R.id.message_view).performClick();
        // Switching back on sets the alias to the user's id, and the next restart shows 已开启 again.
        assertEquals(me.getUserId(), JPushInterface.alias);
        settings.pause().stop().restart().resume();
        assertEquals("已开启", toggle.getText().toString());
    }

    @Test
    public void aScreenThatOnlyPausesSettingsCanCoverItTwice() {
        TestServer.signIn("14000000221", "3");
        ActivityController<SettingsActivity> settings = settings();
        // Pausing and resuming without a stop, twice in a row, then a full teardown. The test
        // passes when no step throws.
        settings.pause().resume();
        settings.pause().resume();
        settings.pause().stop().destroy();
    }
}
