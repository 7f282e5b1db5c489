/*
 * Checks the password form on the account screen. An empty first field gets an inline error and
 * mismatched fields get a toast. A matching pair is sent with the user's phone: the server refuses
 * one pair and accepts another. Each request's loading dialog is awaited closed before the next
 * step.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.ui.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountAndSafeActivityTest {
    @Test
    public void bothFieldsAreCheckedThenItsLoginRequestIsSent() {
        TestServer.signIn("13810500001", "3");
        AccountAndSafeActivity screen = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        // The phone field is filled from the signed-in user.
        assertEquals("13810500001", screen.mPhoneTextView.getText().toString());
        TestServer.tap(screen.rightTitle);
        // With both fields empty, the error is set on the first field.
        assertEquals("密码不能为空", screen.mEtPassword1.getError().toString());
        screen.mEtPassword1.setText("new10a");
        screen.mEtPassword2.setText("new10b");
        TestServer.tap(screen.rightTitle);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        screen.mEtPassword2.setText("new10a");
        TestServer.tap(screen.rightTitle);
        // The request carries the user's phone and the entered password, which the server refuses
        // unless it is the account's. The toast and the Result that closes the dialog are posted
        // separately: wait for both.
        TestServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // The dialog that was shown and closed is the screen's LoadingDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // The second pair is accepted and ends in the success toast, after the same wait for the
        // toast and the closed dialog.
        screen.mEtPassword1.setText("123456");
        screen.mEtPassword2.setText("123456");
        TestServer.tap(screen.rightTitle);
        TestServer.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // After the change, the stored user still carries the same phone.
        assertEquals("13810500001", Application.getInstance().getStoredUser().getPhone());
    }
}
