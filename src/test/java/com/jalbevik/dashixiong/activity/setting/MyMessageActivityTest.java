/*
 * Robolectric tests of the message list screen against TestServer. open signs a user in and
 * creates a second user who replies to that user's comments. It then builds the screen through
 * withRepliesHeld and keeps the user, the other user's id and the controller in fields for later
 * server calls and recreation. The tests cover answering through ReviewDialog, deleting by long
 * press with its confirm dialog, the empty view, paging with an end-of-list toast, recreation, and
 * a refresh while offline.
 */
package com.jalbevik.dashixiong.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.fragment.MessageFragmentTest;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.ReviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    /**
     * The three fields are set by open and read later in the same test, for session calls and
     * recreate.
     */
    private User me;
    private String other;
    private ActivityController<MyMessageActivity> controller;

    private MyMessageActivity open(String phone, int replies) {
        me = TestServer.signIn(phone, "3");
        // The other phone keeps digits 1 to 9 and ends in 9. For "14000000501", substring(1, 10)
        // is "400000050", giving "14000000509".
        other = TestServer.otherUser("1" + phone.substring(1, 10) + "9", "3");
        for (int i = 0; i < replies; i++) {
            // Each reply gets its index in its comment and reply text, so "J14 评论0" marks the
            // first one made.
            MessageFragmentTest.replyToMyComment(me, other, "J14 评论" + i, "J14 回复" + i);
        }
        controller = Robolectric.buildActivity(MyMessageActivity.class);
        return TestServer.withRepliesHeld(() -> controller.setup().get(), MyMessageActivity::getSupportLoaderManager);
    }

    private static View row(Activity screen, int position) {
        return TestServer.row((RecyclerView) screen.findViewById(R.id.rv_message), position);
    }

    /**
     * True only when the first view carrying the text is actually shown, not merely present in the
     * hierarchy.
     */
    private static boolean shows(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void myMessagesAreListedAndAnsweredThroughTheReviewDialog() {
        MyMessageActivity screen = open("14000000501", 1);
        assertEquals("我的消息", screen.getTitleText());
        // Opening the list leaves the stored user's message count at 0.
        assertEquals(0, Application.getInstance().getStoredUser().getMessageCount());
        View row = row(screen, 0);
        assertEquals("J14 评论0", ((TextView) row.findViewById(R.id.tv_my_content)).getText().toString());
        row.findViewById(R.id.content_layout).performClick();
        // Tapping the row's content opens a ReviewDialog. The text sent there must become the
        // newest comment on article 2, which the server call below reads.
        ReviewDialog dialog = (ReviewDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("J14 我的再回复");
        dialog.findViewById(R.id.tv_send).performClick();
        TestServer.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("J14 我的再回复", TestServer.call("/article/getArticleComments", "articleId", "2")
                .getAsJsonArray("commentList").get(0).getAsJsonObject().get("commentContent").getAsString());
    }

    @Test
    public void aDeletedMessageLeavesAndOneGoneAlreadyIsSaidSo() {
        MyMessageActivity screen = open("14000000511", 2);
        // Index 1 of the server's list, read before any delete, is the message left on screen
        // after row 0 goes. Hiding it on the server later makes its delete from the screen fail.
        String gone = TestServer.call("/userMsg/getMyMsgs", "sessionId", me.getSessionId()).getAsJsonArray("userMsgs")
                .get(1).getAsJsonObject().get("commentId").getAsString();
        row(screen, 0).findViewById(R.id.content_layout).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_message);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        TestServer.call("/userMsg/hideMyMsg", "sessionId", me.getSessionId(), "commentId", gone);
        // Lets pending main-thread work finish before the remaining row is long-pressed.
        shadowOf(Looper.getMainLooper()).idle();
        row(screen, 0).findViewById(R.id.content_layout).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // Both messages are gone from the server's list by the end, one deleted and one hidden.
        assertEquals(0, TestServer.call("/userMsg/getMyMsgs", "sessionId", me.getSessionId()).getAsJsonArray("userMsgs").size());
    }

    @Test
    public void noMessagesShowTheEmptyView() {
        MyMessageActivity empty = open("14000000521", 0);
        TestServer.waitUntil(() -> shows(empty, "暂时没有消息"));
    }

    @Test
    public void aLaterPageEndsItsLoadingFooterAndTheEndOfTheListIsSaid() {
        // Eleven replies, so the oldest one only arrives with the later page.
        MyMessageActivity screen = open("14000000531", 11);
        row(screen, 0);
        RecyclerView list = TestServer.layOut((RecyclerView) screen.findViewById(R.id.rv_message), 400);
        list.scrollBy(0, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        // "J14 评论0" was made first and shows only after the scroll has loaded more. The count of
        // 11 below means no footer row is left.
        TestServer.waitUntil(() -> TestServer.shown(TestServer.layOut(list, 4000)).contains("[J14 评论0]"));
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // A second scroll past the end finds nothing more, which must give the 没有更多消息 toast
        // without showing the empty view.
        TestServer.layOut(list, 400).scrollBy(0, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.waitUntil(() -> "没有更多消息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(screen, "暂时没有消息"));
    }

    @Test
    public void myMessagesStayListedWhenTheScreenTurns() {
        row(open("14000000551", 1), 0);
        // recreate goes through the controller that open kept. The recreated screen must still
        // list the one message.
        MyMessageActivity turned = TestServer.withRepliesHeld(() -> controller.recreate().get(), MyMessageActivity::getSupportLoaderManager);
        assertEquals(1, ((RecyclerView) turned.findViewById(R.id.rv_message)).getAdapter().getItemCount());
    }

    @Test
    public void aRefreshWithoutNetworkStopsAndSaysSo() throws Exception {
        MyMessageActivity screen = open("14000000561", 1);
        row(screen, 0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout);
        // Closing offline() ends the outage, so the refresh fails inside the block and the check
        // that it stopped runs afterwards.
        try (AutoCloseable off = TestServer.offline()) {
            screen.onRefresh(); // what the pull-to-refresh layout calls
            TestServer.waitUntil(() -> shows(screen, "网络异常，请检查网络设置"));
        }
        // A failed refresh must also stop the pull-to-refresh spinner.
        assertFalse(swipe.isRefreshing());
    }
}
