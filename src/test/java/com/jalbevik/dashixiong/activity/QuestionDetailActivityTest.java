/*
 * Checks QuestionDetailActivity against questions and answers created through TestServer calls.
 * The header shows the question and its counts, and answers page in as the list scrolls. Follow
 * and like change state with toasts, and a guest is sent to IndexActivity. Returning from the
 * answer screen reloads the first page. Each test creates its own question with distinct phones
 * and titles, signs in a viewer and opens the screen through open.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jalbevik.dashixiong.TestServer.text;

import android.app.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {
    /** A question under 写作 with the given number of answers; returns its id. */
    private static String question(String phone, String title, int answers) {
        // The asker's session both posts the question and submits every answer, numbered from 1,
        // so the last one submitted is 答n.
        String asker = TestServer.otherUser(phone, "2");
        String id = TestServer.ask(asker, title, "写作");
        for (int i = 1; i <= answers; i++) {
            TestServer.call("/talkman/answer/submitAnswer", "sessionId", asker, "questionId", id, "answerContent", "<p>" + title + "答" + i + "</p>");
        }
        return id;
    }

    private static ActivityController<QuestionDetailActivity> open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("questionId", id);
        return TestServer.withRepliesHeld(() -> Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup(),
                screen -> screen.get().getSupportLoaderManager());
    }

    @Test
    public void theQuestionShowsItsAnswersPageByPageAndCanBeFollowedAndLiked() {
        String id = question("13013000011", "J13详情", 11);
        TestServer.signIn("13013000012", "2");
        QuestionDetailActivity detail = open(id).get();
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.rv_answer);
        // Polls until the header row and at least one answer row are bound with this question's
        // title, since the list fills asynchronously.
        TestServer.waitUntil(() -> answers.getChildCount() > 1 && "J13详情".equals(text(answers.getChildAt(0), R.id.question_title)));
        View header = answers.getChildAt(0);
        assertEquals("J13详情的描述", text(header, R.id.question_detail));
        assertEquals("共11个人回答", text(header, R.id.answers));
        assertEquals("0个人关注", text(header, R.id.follows));
        // Twelve items are expected before any scrolling, and child 1 holds answer 11, the last
        // one submitted.
        TestServer.waitUntil(() -> answers.getAdapter().getItemCount() == 12);
        assertEquals("J13详情答11", text(answers.getChildAt(1), R.id.tv_answer));

        TestServer.tap(header.findViewById(R.id.follow_btn));
        TestServer.waitUntil(() -> "取消关注".equals(text(header, R.id.follow_btn)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        TestServer.tap(header.findViewById(R.id.follow_btn));
        TestServer.waitUntil(() -> "关注".equals(text(header, R.id.follow_btn)));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // The later checks look up row 1 again instead of reusing this view, so they read whatever
        // view the row holds after the like.
        TextView like = (TextView) answers.getChildAt(1).findViewById(R.id.tv_like);
        assertEquals("0", like.getText().toString());
        TestServer.tap(like);
        TestServer.waitUntil(() -> "1".equals(((TextView) answers.getChildAt(1).findViewById(R.id.tv_like)).getText().toString()));
        assertEquals(detail.getResources().getColor(R.color.text_red),
                ((TextView) answers.getChildAt(1).findViewById(R.id.tv_like)).getCurrentTextColor());
        TestServer.tap(answers.getChildAt(1).findViewById(R.id.tv_like));
        // A second like on the same answer is refused with a toast instead of being counted again.
        assertEquals("已赞过", ShadowToast.getTextOfLatestToast());

        answers.scrollBy(0, 100000);
        // One scroll to the end loads one more item; a further scroll finds nothing more and shows
        // the no-more toast.
        TestServer.waitUntil(() -> answers.getAdapter().getItemCount() == 13);
        answers.scrollBy(0, 100000);
        TestServer.waitUntil(() -> "没有更多评论".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestIsSentToLogInToFollowLikeOrAnswer() {
        String id = question("13013000013", "J13游客", 1);
        // Instead of signing in, a local User with only an id is saved; with it, each tap below
        // starts IndexActivity.
        User guest = new User();
        guest.setUserId("13013");
        guest.save();
        ActivityController<QuestionDetailActivity> screen = open(id);
        QuestionDetailActivity detail = screen.get();
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.rv_answer);
        // Waits until answer row 1 is bound, because its like view is one of the three tapped.
        TestServer.waitUntil(() -> answers.getChildCount() > 1 && answers.getChildAt(1).findViewById(R.id.tv_like) != null);
        for (View tap : new View[]{answers.getChildAt(0).findViewById(R.id.follow_btn), answers.getChildAt(0).findViewById(R.id.answer_btn),
                answers.getChildAt(1).findViewById(R.id.tv_like)}) {
            TestServer.tap(tap);
            // Each of follow, answer and like starts IndexActivity for this user instead of
            // acting.
            assertEquals(IndexActivity.class.getName(), TestServer.nextStarted(detail).getComponent().getClassName());
        }
        // Rotated (replies held): the new screen shows the cached answer from the loader's cursor,
        // which the old one had read to its end.
        int shown = answers.getAdapter().getItemCount();
        // While the test holds the BACKEND monitor, the recreated screen must show the same item
        // count as before.
        synchronized (TestServer.BACKEND) {
            RecyclerView rotated = (RecyclerView) screen.recreate().get().findViewById(R.id.rv_answer);
            assertEquals(shown, rotated.getAdapter().getItemCount());
        }
    }

    @Test
    public void aTeachersAnswerThatAReloadPutsInAStudentsRowShowsTheSchool() {
        String asker = TestServer.otherUser("13013000014", "5"), student = TestServer.otherUser("13013000015", "5");
        String id = TestServer.ask(asker, "J13医考", "写作");
        // The answerer's profile is completed with userType 2 and no college, which gives an
        // answer row whose college line is hidden.
        TestServer.call("/user/completeUserInfo", "sessionId", student, "userType", "2");
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", student, "questionId", id, "answerContent", "<p>J13学霸答</p>");
        TestServer.signIn("13013000016", "5");
        QuestionDetailActivity detail = open(id).get();
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.rv_answer);
        TestServer.waitUntil(() -> TestServer.shown(answers).contains("[J13学霸答]"));
        assertEquals(View.GONE, TestServer.row(answers, 1).findViewById(R.id.tv_college).getVisibility());

        // A teacher answers meanwhile; coming back from the answer screen reloads the first page.
        String teacher = TestServer.otherUser("13013000017", "5");
        // The teacher's profile gets userType 3 and a college name before answering, so the
        // teacher's row can show the school.
        TestServer.call("/user/completeUserInfo", "sessionId", teacher, "userType", "3", "collegeName", "J13医科大学");
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", teacher, "questionId", id, "answerContent", "<p>J13名师答</p>");
        TestServer.tap(answers.getChildAt(0).findViewById(R.id.answer_btn));
        // A cancelled result from the answer screen is enough to reload, and the newer teacher
        // answer then fills row 1.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestServer.waitUntil(() -> TestServer.shown(TestServer.row(answers, 1)).contains("[J13名师答]"));
        assertEquals(View.VISIBLE, TestServer.row(answers, 1).findViewById(R.id.tv_college).getVisibility());
        assertEquals("J13医科大学", text(TestServer.row(answers, 1), R.id.tv_college));
    }
}
