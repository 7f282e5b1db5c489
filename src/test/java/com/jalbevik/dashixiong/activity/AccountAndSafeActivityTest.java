package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.model.User;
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
        User user = new User();
        user.setPhone("13810500001");
        user.save();
        AccountAndSafeActivity screen = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        assertEquals("13810500001", screen.mPhoneTextView.getText().toString());
        TestServer.tap(screen.rightTitle);
        assertEquals("密码不能为空", screen.mEtPassword1.getError().toString());
        screen.mEtPassword1.setText("new10a");
        screen.mEtPassword2.setText("new10b");
        TestServer.tap(screen.rightTitle);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        screen.mEtPassword2.setText("new10a");
        TestServer.tap(screen.rightTitle);
        // The request carries the fixed phone and password the screen writes, which the server refuses.
        // The toast and the Result that closes the dialog are posted separately: wait for both.
        TestServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }
}
