/*
 * Checks LoginActivity's form. A valid phone and password reach HomeActivity and store the user.
 * Each field error appears in turn, and a wrong password shows a toast and stores nothing. The
 * clear icon empties the phone text and the eye icon changes the password input type.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets a freshly set-up
     * LoginActivity and none sees text typed in another.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    @Test
    public void anAccountWithACompleteProfileLogsInAndGoesHome() {
        login.mPhoneEditText.setText("13810100001");
        login.mPasswordEditText.setText("teach10");
        TestServer.tap(login.mLoginButton);
        Intent next = TestServer.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13810100001", Application.getInstance().getStoredUser().getPhone());
        TestServer.launch(next);
    }

    @Test
    public void theFieldsAreCheckedInOrderAndAWrongPasswordIsRefused() {
        // One error is checked per tap: the empty phone first, then its format, then the empty
        // password, so each step fixes the previous field before tapping again.
        TestServer.tap(login.mLoginButton);
        assertEquals("手机号不能为空", login.mPhoneEditText.getError().toString());
        login.mPhoneEditText.setText("12810100001");
        TestServer.tap(login.mLoginButton);
        assertEquals("手机号格式错误", login.mPhoneEditText.getError().toString());
        login.mPhoneEditText.setText("13810100001");
        TestServer.tap(login.mLoginButton);
        assertEquals("密码不能为空", login.mPasswordEditText.getError().toString());
        login.mPasswordEditText.setText("wrong10");
        TestServer.tap(login.mLoginButton);
        // The refusal arrives asynchronously as a toast; afterwards the activity stays open and no
        // user is stored.
        TestServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(Application.getInstance().getStoredUser());
    }

    @Test
    public void theEyeShowsThePasswordAndTheCrossClearsThePhone() {
        login.mPhoneEditText.setText("138");
        assertEquals(View.VISIBLE, login.mDeleteImageView.getVisibility());
        TestServer.tap(login.mDeleteImageView);
        assertEquals("", login.mPhoneEditText.getText().toString());
        assertEquals(View.GONE, login.mDeleteImageView.getVisibility());
        TestServer.tap(login.mSeeImageView);
        // Each tap on the eye swaps the password field between two input types, so a second tap
        // restores the first value.
        assertEquals(0x91, login.mPasswordEditText.getInputType());
        TestServer.tap(login.mSeeImageView);
        assertEquals(0x81, login.mPasswordEditText.getInputType());
    }
}
