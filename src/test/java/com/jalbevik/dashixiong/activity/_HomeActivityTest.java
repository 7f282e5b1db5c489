/*
 * Robolectric tests of the old home screen's left drawer, run against TestServer. Each test signs
 * a user in (or saves a guest row), opens the drawer, and reads the fragment tagged "LEFT". It
 * then checks which rows are visible and which activity each entry starts. openMenu stores the
 * screen in the home field, and tapped and the guest check read that field, so openMenu must run
 * first in any test that uses them. The recreate test skips the drawer animation and reads the
 * fragment's view through menuOf.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.setting.CertificateTypeActivity;
import com.jalbevik.dashixiong.activity.setting.MyCollectionActivity;
import com.jalbevik.dashixiong.activity.setting.MyCourseActivity;
import com.jalbevik.dashixiong.activity.setting.MyMessageActivity;
import com.jalbevik.dashixiong.activity.setting.SettingsActivity;
import com.jalbevik.dashixiong.model.User;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class _HomeActivityTest {
    /**
     * Written by openMenu and read by tapped and by the guest test's final checks, so it only
     * holds a screen after openMenu has run.
     */
    private _HomeActivity home;

    /** The old home screen with its drawer opened from the avatar button. */
    private View openMenu() {
        home = Robolectric.buildActivity(_HomeActivity.class).setup().get();
        TestServer.tap(home.findViewById(R.id.ll_open_menu));
        // The drawer slides in over drawn frames, which Robolectric does not draw.
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.id_drawerLayout);
        // Thirty frames of 16 ms advance about 480 ms of looper time. Each pass steps the drawer's
        // scroll once and then runs whatever it posted, so the drawer ends fully open for the
        // assert below.
        for (int frame = 0; frame < 30; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The drawer content is the fragment added under tag "LEFT", and every entry looked up in
        // the tests lives inside its root view.
        return home.getSupportFragmentManager().findFragmentByTag("LEFT").getView();
    }

    /**
     * Taps one drawer entry, takes the intent the home screen started next, and checks its target
     * class. It returns the intent so the caller can also check extras.
     */
    private Intent tapped(View menu, int entry, Class<?> screen) {
        TestServer.tap(menu.findViewById(entry));
        Intent intent = TestServer.nextStarted(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theDrawerShowsTheUserAndOpensEachEntry() {
        User me = TestServer.signIn("14000000401", "3");
        View menu = openMenu();
        // The user's details fill in after the drawer opens, so the visible nickname marks the
        // point where the row checks below become valid.
        TestServer.waitUntil(() -> menu.findViewById(R.id.tv_nickname).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menu.findViewById(R.id.ll_login).getVisibility());
        assertEquals(me.getExamTypeName(), ((TextView) menu.findViewById(R.id.tv_examType)).getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.rl_province).getVisibility());

        // isChange is asserted true for the exam type, college and target college entries. The
        // major, target major and remaining rows are checked only for the screen they open.
        assertTrue(tapped(menu, R.id.rl_exam_type, SelectExamTypeActivity.class).getBooleanExtra("isChange", false));
        assertTrue(tapped(menu, R.id.rl_college, SelectSchoolActivity.class).getBooleanExtra("isChange", false));
        tapped(menu, R.id.rl_major, SelectMajorActivity.class);
        // For this user, signed in with "3", target college opens SelectMajorActivity; the next
        // test, signed in with "4", gets SelectSchoolActivity from the same row.
        assertTrue(tapped(menu, R.id.rl_target_college, SelectMajorActivity.class).getBooleanExtra("isChange", false));
        tapped(menu, R.id.rl_target_major, SelectMajorActivity.class);
        tapped(menu, R.id.rl_target_score, SelectScoreActivity.class);
        tapped(menu, R.id.rl_certificate_type, CertificateTypeActivity.class);
        tapped(menu, R.id.rl_collection, MyCollectionActivity.class);
        tapped(menu, R.id.rl_course, MyCourseActivity.class);
        tapped(menu, R.id.rl_message, MyMessageActivity.class);
        tapped(menu, R.id.ll_setting, SettingsActivity.class);
        assertTrue(tapped(menu, R.id.tv_comment, FeedbackActivity.class).hasExtra("conversation_id"));
        tapped(menu, R.id.iv_avatar, FixInfoActivity.class);
        // The search field belongs to the home screen itself, not the drawer, so it is found
        // through home and its intent is read directly.
        TestServer.tap(home.findViewById(R.id.et_search));
        assertEquals(SearchActivity.class.getName(), TestServer.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aNeccStudentPicksTheTargetCollegeFromTheSchoolList() {
        TestServer.signIn("14000000411", "4");
        View menu = openMenu();
        TestServer.waitUntil(() -> menu.findViewById(R.id.tv_nickname).getVisibility() == View.VISIBLE);
        // For the user signed in with "4", the target college row is visible and leads to the
        // school list.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_target_college).getVisibility());
        assertTrue(tapped(menu, R.id.rl_target_college, SelectSchoolActivity.class).getBooleanExtra("isChange", false));
    }

    @Test
    public void theDrawerStillShowsTheUserWhenTheScreenIsMadeAnew() {
        User me = TestServer.signIn("14000000421", "3");
        // The drawer is never opened here. menuOf reads the fragment's view straight after setup,
        // while the drawer is still closed.
        ActivityController<_HomeActivity> screen = Robolectric.buildActivity(_HomeActivity.class).setup();
        TestServer.waitUntil(() -> menuOf(screen.get()).findViewById(R.id.tv_nickname).getVisibility() == View.VISIBLE);
        // As when the device is turned: the screen is made anew and keeps its loaders.
        screen.recreate();
        // A single idle must be enough for the recreated screen to show the user, since no wait
        // follows before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        View menu = menuOf(screen.get());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_nickname).getVisibility());
        assertEquals(me.getExamTypeName(), ((TextView) menu.findViewById(R.id.tv_examType)).getText().toString());
    }

    private static View menuOf(_HomeActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("LEFT").getView();
    }

    @Test
    public void aGuestGetsTheLoginAndRegisterLinksAndCannotEditTheAvatar() {
        // A stored user row that has an id and no session, so the drawer shows the login and
        // register links instead of the nickname.
        User guest = new User();
        guest.setUserId("14");
        guest.save();
        View menu = openMenu();
        TestServer.waitUntil(() -> menu.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menu.findViewById(R.id.tv_nickname).getVisibility());
        tapped(menu, R.id.iv_login, LoginActivity.class);
        tapped(menu, R.id.iv_register, RegisterActivity.class);
        // For this user the avatar starts nothing and leaves the screen running, unlike the
        // signed-in case where it opens FixInfoActivity.
        TestServer.tap(menu.findViewById(R.id.iv_avatar));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
