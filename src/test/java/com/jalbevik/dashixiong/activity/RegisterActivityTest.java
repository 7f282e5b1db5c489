/*
 * Tests for registration and password reset through `RegisterActivity` against the `TestServer`
 * backend. They cover requesting an SMS code, the countdown on the code button, each validation
 * message, the agreement link, and a reset password that then logs in. `requestCode` drives the
 * shared code step for both the register and reset paths. The tests read and set the screen's
 * widget fields directly.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /** Types the phone, asks for the SMS code and types the code the backend issued. */
    private static void requestCode(RegisterActivity screen, String phone) {
        screen.mPhoneEditText.setText(phone);
        TestServer.tap(screen.mGetCodeBtn);
        // Both checks matter. The backend must hold a code for this phone, and the button must be
        // disabled by the countdown's start. Only then is the code read on the next line the one
        // issued for this request.
        TestServer.waitUntil(() -> TestServer.BACKEND.smsCode(phone) != null && !screen.mGetCodeBtn.isEnabled());
        screen.mCodeEditText.setText(TestServer.BACKEND.smsCode(phone));
    }

    @Test
    public void aNewPhoneRegistersWithItsCodeAndGoesOnToFixInfo() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestServer.tap(index.mRegisterButton);
        RegisterActivity register = TestServer.launch(TestServer.nextStarted(index));
        requestCode(register, "13810200001");
        // While the countdown runs, the button shows the seconds left and the phone field is
        // locked, so the number the code was sent to cannot change.
        assertEquals("重新获取（59s)", register.mGetCodeBtn.getText().toString());
        assertFalse(register.mPhoneEditText.isEnabled());
        // Advancing the main looper by a full 60 seconds runs every posted countdown tick. After
        // that the button text resets and both the button and the phone field are enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", register.mGetCodeBtn.getText().toString());
        assertTrue(register.mGetCodeBtn.isEnabled() && register.mPhoneEditText.isEnabled());
        register.mPasswordEditText.setText("pass10");
        TestServer.tap(register.mCheckBox);
        TestServer.tap(register.mRegisterButton);
        assertEquals(FixInfoActivity.class.getName(), TestServer.nextStarted(register).getComponent().getClassName());
        // A successful registration finishes both the register and the index screens, and stores
        // the new user with the typed phone.
        assertTrue(register.isFinishing() && index.isFinishing());
        assertEquals("13810200001", Application.getInstance().getStoredUser().getPhone());
    }

    @Test
    public void eachMistakeIsRefusedBeforeOrByTheServer() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.mPhoneEditText.setText("12810200002");
        // The button is enabled even for a malformed number; the format is only checked when it is
        // tapped.
        assertTrue(register.mGetCodeBtn.isEnabled());
        TestServer.tap(register.mGetCodeBtn);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.BACKEND.smsCode("12810200002"));
        TestServer.tap(register.mRegisterButton);
        assertEquals("手机号格式错误", register.mPhoneEditText.getError().toString());
        register.mPhoneEditText.setText("");
        TestServer.tap(register.mRegisterButton);
        assertEquals("手机号不能为空", register.mPhoneEditText.getError().toString());
        register.mPhoneEditText.setText("13810200002");
        register.mCodeEditText.setText("000000");
        register.mPasswordEditText.setText("pass1");
        TestServer.tap(register.mRegisterButton);
        assertEquals("密码不能少于6位", register.mPasswordEditText.getError().toString());
        register.mPasswordEditText.setText("pass10");
        TestServer.tap(register.mRegisterButton);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        TestServer.tap(register.mCheckBox);
        TestServer.tap(register.mRegisterButton);
        // The server's reply arrives asynchronously, so the test polls for the toast. After it,
        // nothing is stored and the screen stays open.
        TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(Application.getInstance().getStoredUser());
    }

    @Test
    public void theAgreementTextOpensTheUserAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Spanned text = (Spanned) register.mCheckBox.getText();
        // The first clickable span in the checkbox's label acts as the link; calling its `onClick`
        // plays a tap on that text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(register.mCheckBox);
        assertEquals("用户协议", TestServer.<UserAgreementActivity>launch(TestServer.nextStarted(register)).getTitleText());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        // The account being reset is set up through `TestServer` before the login screen opens.
        // This device is not signed in to it.
        TestServer.otherUser("13810200003", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.tap(login.mForgetPasswordTextView);
        RegisterActivity reset = TestServer.launch(TestServer.nextStarted(login));
        // The same `RegisterActivity` runs in reset mode, with its own title, button text and a
        // hidden agreement checkbox, so no agreement tap is needed below.
        assertEquals("找回密码", reset.getTitleText());
        assertEquals("重置密码", reset.mRegisterButton.getText().toString());
        assertEquals(View.GONE, reset.mCheckBox.getVisibility());
        requestCode(reset, "13810200003");
        reset.mPasswordEditText.setText("renew10");
        TestServer.tap(reset.mRegisterButton);
        assertEquals(FixInfoActivity.class.getName(), TestServer.nextStarted(reset).getComponent().getClassName());

        // A fresh login with the new password, landing on `FixInfoActivity`, shows the reset took
        // effect on the server.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.mPhoneEditText.setText("13810200003");
        again.mPasswordEditText.setText("renew10");
        TestServer.tap(again.mLoginButton);
        assertEquals(FixInfoActivity.class.getName(), TestServer.nextStarted(again).getComponent().getClassName());
    }
}
