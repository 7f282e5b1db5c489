/*
 * Drives the about screen from the settings row and checks, in turn, the shown version, the rating
 * intent, the update check and the feedback row. Each check reads the latest started intent,
 * dialog or toast, so the steps depend on this order.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.setting.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void aboutShowsTheVersionAndOffersRatingUpdatesAndFeedback() {
        TestServer.signIn("14000000301", "3");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.about).performClick();
        // The about screen is built from the intent that settings started, so the test covers the
        // click on the about row rather than a direct launch.
        AboutActivity about = TestServer.launch(TestServer.nextStarted(settings));
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        TestServer.tap(about.findViewById(R.id.rl_score));
        Intent rating = TestServer.nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        // Rating opens the app's market page through ACTION_VIEW with a market: URI.
        assertEquals("market://details?id=com.jalbevik.dashixiong", rating.getDataString());

        about.findViewById(R.id.rl_update_version).performClick();
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        // The dialog closes and the up-to-date toast appears after the check completes, so the
        // test waits for both rather than asserting at once.
        TestServer.waitUntil(() -> !checking.isShowing() && "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        TestServer.tap(about.findViewById(R.id.rl_comment));
        // The feedback row only shows a toast saying the service is unavailable.
        assertEquals("反馈服务暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
