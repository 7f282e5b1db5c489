/*
 * Robolectric tests of HomeActivity's message tab and its unread counts. replyToMyComment leaves
 * one reply to the user's comment. answerAndLikeMyQuestion leaves one new answer and one like.
 * Both seed the server through TestServer.call. logIn then logs in again through LoginApi and
 * waits until the stored user's two counts add up to more than zero, so a HomeActivity built
 * afterwards has counts to show. The tests check the badges, that opening each list hides its
 * count, that a guest is sent to IndexActivity, and that a count survives a name change made while
 * another tab is shown. They also check that each MessageApi list call completes after one
 * emission.
 */
package com.jalbevik.dashixiong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalbevik.dashixiong.TestServer.text;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.ArticleMessageActivity;
import com.jalbevik.dashixiong.activity.DiscussMessageActivity;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.api.MessageApi;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Test
    public void theTabShowsUnreadCountsAndOpeningEachListClearsIt() {
        User me = TestServer.signIn("14000000001", "3");
        String other = TestServer.otherUser("14000000002", "3");
        // One reply gives one article message. The answer plus the like give two discussion
        // messages.
        replyToMyComment(me, other, "J14 我的评论", "J14 回复");
        answerAndLikeMyQuestion(me, other, "J14 问题");
        // The counts come from this login, so it must follow the seeding: logging in before it
        // would bring no counts.
        logIn("14000000001");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The total badge 3 is the sum of the two lists' counts asserted below, 1 plus 2.
        assertEquals("3", text(home, R.id.tv_count));
        home.findViewById(R.id.rl_tab_message).performClick();
        // Running the main looper's queue lets the tab switch and posted work finish before the
        // tab's views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(home, R.id.tv_message_count1));
        assertEquals("2", text(home, R.id.tv_message_count2));
        assertTrue(text(home, R.id.tv_message_title1).endsWith("回复了我的评论"));
        assertTrue(text(home, R.id.tv_message_title2).endsWith("赞了我的回答"));

        home.findViewById(R.id.rl_message1).performClick();
        // Opening list 1 starts ArticleMessageActivity, built here from the started intent. The
        // row's text carries a "回复我:" prefix, which is removed before it is compared with the
        // reply.
        ArticleMessageActivity articles = TestServer.launch(TestServer.nextStarted(home));
        assertEquals("J14 回复", ((TextView) row(articles, 0).findViewById(R.id.tv_content)).getText().toString().replace("回复我:", ""));
        // Opening list 1 hides only its own count. Once list 2 is opened as well, both counts and
        // the total badge are GONE.
        assertEquals(View.GONE, home.findViewById(R.id.tv_message_count1).getVisibility());
        home.findViewById(R.id.rl_message2).performClick();
        DiscussMessageActivity discuss = TestServer.launch(TestServer.nextStarted(home));
        assertEquals("赞了我的回答", ((TextView) row(discuss, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_message_count2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void aGuestIsSentToTheIndexInsteadOfTheMessages() {
        // A stored User with only a userId and no session stands for a guest. The tab then shows
        // "暂无消息" and neither list opens.
        User guest = new User();
        guest.setUserId("14");
        guest.save();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无消息", text(home, R.id.tv_message_title1));
        home.findViewById(R.id.rl_message1).performClick();
        assertEquals(IndexActivity.class.getName(), TestServer.nextStarted(home).getComponent().getClassName());
        // The looper is run between the two clicks so the first click's work is done before the
        // second.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rl_message2).performClick();
        assertEquals(IndexActivity.class.getName(), TestServer.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theTabIsLeftWhileTheUserChangesAndShowsTheCountWhenOpenedAgain() {
        User me = TestServer.signIn("14000000005", "3");
        // Only a reply is seeded, so list 1's count is 1 and list 2 has none.
        replyToMyComment(me, TestServer.otherUser("14000000006", "3"), "J14 我的评论", "J14 回复");
        logIn("14000000005");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.tap(home.findViewById(R.id.rl_tab_message));
        assertEquals("1", text(home, R.id.tv_message_count1));
        // On another tab the message tab's view is gone when the user's new name arrives.
        TestServer.tap(home.findViewById(R.id.rl_tab_usercenter));
        // The rename goes through the app's own UserCenterApi while the message tab's view is
        // gone, which is the case under test.
        UserRequest name = new UserRequest();
        name.setSessionId(Application.getInstance().getStoredUser().getSessionId());
        name.setNickName("J14新名字");
        new UserCenterApi().updateNickname(name);
        // The stored row is written after the change is posted to the screens.
        TestServer.waitUntil(() -> "J14新名字".equals(new Select().from(User.class).<User>executeSingle().getNickName()));
        // Posted work from the rename is run before the tab is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.tap(home.findViewById(R.id.rl_tab_message));
        // The count is unchanged after the tab's view is built again following the rename.
        assertEquals("1", text(home, R.id.tv_message_count1));
    }

    @Test
    public void aPageOfEitherMessageListEndsItsStream() {
        User me = TestServer.signIn("14000000003", "3");
        String other = TestServer.otherUser("14000000004", "3");
        replyToMyComment(me, other, "J14 评论", "J14 回复");
        answerAndLikeMyQuestion(me, other, "J14 提问");
        Map<String, String> page = new HashMap<>(); // as the two lists ask for their first page
        page.put("sessionId", me.getSessionId());
        page.put("pageNo", "1");
        page.put("pageSize", "10");
        MessageApi messages = new MessageApi();
        // timeout fails the call if the stream does not complete within ten seconds. toList
        // gathers every emission until completion, and single requires exactly one list. So size 1
        // means one emitted page, for each of the two calls.
        assertEquals(1, messages.getMessages(page).timeout(10, TimeUnit.SECONDS).toList().toBlocking().single().size());
        assertEquals(1, messages.getQuestionMessages(page).timeout(10, TimeUnit.SECONDS).toList().toBlocking().single().size());
    }

    /** The other user replies on the server to a comment that "me" writes on article 2; returns my comment's id. */
    public static String replyToMyComment(User me, String other, String mine, String reply) {
        // The comment goes on article 2. The first entry of that article's comment list is then
        // taken as this comment.
        TestServer.call("/article/publishComment", "sessionId", me.getSessionId(), "articleId", "2", "commentContent", mine);
        String id = TestServer.call("/article/getArticleComments", "articleId", "2").getAsJsonArray("commentList").get(0)
                .getAsJsonObject().get("commentId").getAsString();
        // commentParentId makes the other user's comment a reply to the user's comment, which is
        // what counts as an article message.
        TestServer.call("/article/publishComment", "sessionId", other, "articleId", "2", "commentContent", reply, "commentParentId", id);
        return id;
    }

    /**
     * On the server "me" asks a question, the other user answers it, "me" answers it too and the
     * other user likes that answer: a new answer and a new like for "me". Returns the question's id.
     */
    public static String answerAndLikeMyQuestion(User me, String other, String title) {
        TestServer.call("/talkman/question/submitQuestion", "sessionId", me.getSessionId(), "questionTitle", title);
        // The question's id is taken from the first entry of the user's own question list.
        String question = TestServer.call("/talkman/question/getMyQuestionList", "userId", me.getUserId())
                .getAsJsonArray("questionList").get(0).getAsJsonObject().get("questionId").getAsString();
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", other, "questionId", question, "answerContent", title + " 的回答");
        // The user's own answer is the one taken from getMyAnswerList below, and the other user
        // likes that answer.
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", me.getSessionId(), "questionId", question, "answerContent", "我的回答");
        String mine = TestServer.call("/talkman/answer/getMyAnswerList", "userId", me.getUserId())
                .getAsJsonArray("answerList").get(0).getAsJsonObject().get("answerId").getAsString();
        TestServer.call("/talkman/answer/likeAnswer", "sessionId", other, "answerId", mine);
        return question;
    }

    /** Logs in again through the app's login api, which brings the unread counts. */
    public static void logIn(String phone) {
        UserRequest request = new UserRequest();
        request.setPhone(phone);
        request.setUserPass("123456");
        new LoginApi().handleLogin(request);
        // The login result arrives asynchronously, so the loop waits until the stored user holds
        // at least one unread count.
        TestServer.waitUntil(() -> Application.getInstance().getStoredUser().getMessageCount()
                + Application.getInstance().getStoredUser().getMessageCount2() > 0);
    }

    /** The row of the screen's list at this position, once the list has it. */
    public static View row(Activity activity, int position) {
        // Both message screens keep their list under R.id.recyclerview, so one helper serves
        // either screen.
        return TestServer.row((RecyclerView) activity.findViewById(R.id.recyclerview), position);
    }
}
