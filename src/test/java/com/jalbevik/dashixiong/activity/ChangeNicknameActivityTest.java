/*
 * Tests of the nickname screen. A changed name is sent, then shown on the profile page it was
 * opened from and stored in the local User row. An empty or too-long name is refused with a toast
 * and the screen stays open, while an unchanged name closes it at once.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameActivityTest {
    @Test
    public void aNewNicknameIsSentAndShownOnTheProfile() {
        User user = FixInfoActivityTest.logIn("13111000031", "旧昵称");
        HomePageActivity page = HomePageActivityTest.open(user.getUserId(), "旧昵称");
        page.findViewById(R.id.tv_nickname).performClick();
        ChangeNicknameActivity change = ProfileSetupTest.next(page);
        EditText nickname = (EditText) change.findViewById(R.id.et_nickname);
        assertEquals("旧昵称", nickname.getText().toString());
        nickname.setText("新昵称");
        ProfileSetupTest.rightTitle(change);
        // The screen closing, the page row and the stored User are each waited on, because they
        // change only after the server replies.
        TestServer.waitUntil(change::isFinishing);
        TestServer.waitUntil(() -> "新昵称".equals(TestServer.text(page, R.id.tv_nickname)));
        TestServer.waitUntil(() -> "新昵称".equals(new Select().from(User.class).<User>executeSingle().getNickName()));
    }

    @Test
    public void anEmptyOrLongNicknameIsRefusedAndAnUnchangedOneJustCloses() {
        FixInfoActivityTest.logIn("13111000032", "原来");
        ChangeNicknameActivity change = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        EditText nickname = (EditText) change.findViewById(R.id.et_nickname);
        nickname.setText("");
        ProfileSetupTest.rightTitle(change);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // These are 11 characters, one over the limit of 10 named in the toast, so the screen must
        // stay open.
        nickname.setText("一二三四五六七八九十一");
        ProfileSetupTest.rightTitle(change);
        assertEquals("昵称不能超过10个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // Setting back the stored name 原来 finishes the screen with no reply to wait for.
        nickname.setText("原来");
        ProfileSetupTest.rightTitle(change);
        assertTrue(change.isFinishing());
    }
}
