/*
 * Tests that dragging the score wheel picks a value, and that three older screens start and show
 * their titles. `@Before` saves a `User` with id 14 to the database, so each screen runs with a
 * stored user.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.setting.CertificateTypeActivity;
import com.jalbevik.dashixiong.activity.setting.MyCourseActivity;
import com.jalbevik.dashixiong.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectScoreActivityTest {
    @Before
    public void storedUser() {
        User user = new User();
        user.setUserId("14");
        user.save();
    }

    @Test
    public void draggingTheWheelUpPicksAHigherScore() {
        SelectScoreActivity screen = Robolectric.buildActivity(SelectScoreActivity.class).setup().get();
        // Idling the main looper runs pending layout and posted work, so the wheel's rows have
        // real heights before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = screen.findViewById(R.id.wl_score);
        // The first child's height is one wheel row; the touch positions below are given in rows.
        int row = ((android.view.ViewGroup) wheel).getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        // The gesture goes down four rows from the top, moves up to one row, and lifts within 60
        // ms, an upward drag of three rows. After it the score text view is expected to read "5".
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 4 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, row, 0));
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void theOtherOldScreensStartWithTheirIntents() {
        assertEquals("我的课程", Robolectric.buildActivity(MyCourseActivity.class).setup().get().getTitleText());
        CertificateTypeActivity levels = Robolectric.buildActivity(CertificateTypeActivity.class).setup().get();
        assertEquals("选择考证类型", levels.getTitleText());
        // The certificate-type screen shows the `ll_gaozhong` option when started from its default
        // intent.
        assertEquals(View.VISIBLE, levels.findViewById(R.id.ll_gaozhong).getVisibility());
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("用户协议", agreement.getTitleText());
    }
}
