/*
 * Tests the screen that lists replies to the user's article comments. reply signs in a user, has a
 * second user reply to that user's comment through MessageFragmentTest.replyToMyComment, builds
 * the screen and returns its first row; openReview and send drive the ReviewDialog. The tests send
 * a reply through the dialog, check the reply box's entry and its empty and length checks, delete
 * a message by long press, and follow the row to the article and its author.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.model.Message;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.ReviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalbevik.dashixiong.fragment.MessageFragmentTest.replyToMyComment;
import static com.jalbevik.dashixiong.fragment.MessageFragmentTest.row;

@RunWith(RobolectricTestRunner.class)
public class ArticleMessageActivityTest {
    /**
     * screen, me and other are set by reply, which every test calls first; the helpers and
     * assertions after it read them.
     */
    private ArticleMessageActivity screen;
    private User me;
    private String other;

    private View reply(String phone) {
        me = TestServer.signIn(phone, "3");
        // The other user's phone is built from the signed-in one: a leading 1, its digits at
        // indices 1 to 9, then a 9. For 14000000011 this gives 14000000019, so each test has its
        // own pair.
        other = TestServer.otherUser("1" + phone.substring(1, 10) + "9", "3");
        replyToMyComment(me, other, "J14 评论" + phone, "J14 回复" + phone);
        screen = Robolectric.buildActivity(ArticleMessageActivity.class).setup().get();
        // Row 0 is the reply that replyToMyComment has just created.
        return row(screen, 0);
    }

    private ReviewDialog openReview(View row) {
        // A click on the row's content opens the ReviewDialog, which is then the latest dialog.
        row.findViewById(R.id.content_layout).performClick();
        return (ReviewDialog) ShadowDialog.getLatestDialog();
    }

    private void send(ReviewDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aReplyIsSentThroughTheReviewDialog() {
        ReviewDialog dialog = openReview(reply("14000000011"));
        send(dialog, "J14 再回复");
        TestServer.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply lands on article 2, the article replyToMyComment comments on, as its newest
        // comment.
        assertEquals("J14 再回复", TestServer.call("/article/getArticleComments", "articleId", "2").getAsJsonArray("commentList")
                .get(0).getAsJsonObject().get("commentContent").getAsString());
        // The dialog closes after the success toast, so the looper is advanced a second before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theReplyBoxEndsItsEntryFullyOpaqueAndRefusesAnEmptyOrTooLongReply() {
        ReviewDialog dialog = openReview(reply("14000000021"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The box is the first child of the first child of the dialog's content frame; after a
        // second its entry animation has ended at full opacity.
        View box = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1f, box.getAlpha(), 0f);
        send(dialog, "   ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // new char[141] is all '\0', which replace turns into 141 copies of one character: one
        // over the 140 limit.
        send(dialog, new String(new char[141]).replace('\0', '长'));
        assertEquals("长度不能超过140字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressDeletesTheMessage() {
        // The finger is held past the long-press time and lifted, as a user does; the lift opens nothing more.
        View content = reply("14000000031").findViewById(R.id.content_layout);
        long down = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        content.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a confirmation AlertDialog; its positive button confirms the
        // delete.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete removes the message from the local Message table and from the server, so both
        // are checked empty.
        TestServer.waitUntil(() -> new Select().from(Message.class).execute().isEmpty());
        assertEquals(0, TestServer.call("/userMsg/getMyMsgs", "sessionId", me.getSessionId()).getAsJsonArray("userMsgs").size());
    }

    @Test
    public void theRowOpensTheArticleAndTheAuthor() {
        View row = reply("14000000041");
        row.findViewById(R.id.tv_article_title).performClick();
        Intent article = TestServer.nextStarted(screen);
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // The article link carries the article as an int extra, 2, the article the comment is on.
        assertEquals(2, article.getIntExtra("articleId", 0));
        row.findViewById(R.id.iv_avatar).performClick();
        Intent author = TestServer.nextStarted(screen);
        assertEquals(HomePageActivity.class.getName(), author.getComponent().getClassName());
        // The author link opens the other user: an id that is not the signed-in user's, yet one
        // the server knows, since getUserInfo returns result code 0.
        assertNotEquals(me.getUserId(), author.getStringExtra("userId"));
        assertEquals(0, TestServer.call("/user/getUserInfo", "userId", author.getStringExtra("userId")).get("resultCode").getAsInt());
    }
}
