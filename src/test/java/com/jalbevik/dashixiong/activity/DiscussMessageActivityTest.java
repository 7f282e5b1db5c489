/*
 * Tests of the question-message screen, whose rows come from the backend through
 * QuestionMessageListFragment. The first test uses MessageFragmentTest.answerAndLikeMyQuestion to
 * produce a like row and an answer row. It then checks that the question text opens
 * QuestionDetailActivity with the returned questionId, and that the liked answer opens
 * AnswerDetailActivity for an answer written by the signed-in user. The second test checks that a
 * teacher's like, arriving after a refresh, puts the teacher's mark and college on the top row,
 * and that tapping this row starts nothing.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.jalbevik.dashixiong.TestServer.text;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.fragment.QuestionMessageListFragment;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalbevik.dashixiong.fragment.MessageFragmentTest.answerAndLikeMyQuestion;
import static com.jalbevik.dashixiong.fragment.MessageFragmentTest.row;

@RunWith(RobolectricTestRunner.class)
public class DiscussMessageActivityTest {
    @Test
    public void newAnswersAndLikesOpenTheQuestionAndTheAnswer() {
        User me = TestServer.signIn("14000000051", "3");
        String question = answerAndLikeMyQuestion(me, TestServer.otherUser("14000000059", "3"), "J14 降妖问题");
        DiscussMessageActivity screen = Robolectric.buildActivity(DiscussMessageActivity.class).setup().get();
        // The like row comes first (index 0) and the answer row second.
        View like = row(screen, 0), answer = row(screen, 1);

        answer.findViewById(R.id.tv_question).performClick();
        Intent detail = TestServer.nextStarted(screen);
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(question, detail.getStringExtra("questionId"));
        like.findViewById(R.id.tv_answer).performClick();
        Intent liked = TestServer.nextStarted(screen);
        assertEquals(AnswerDetailActivity.class.getName(), liked.getComponent().getClassName());
        // The started intent carries only an answer id, so the backend's answer detail is asked
        // for its author, who must be the signed-in user.
        assertEquals(me.getUserId(), TestServer.call("/talkman/answer/getAnswerDetail", "answerId", liked.getStringExtra("answerId"))
                .getAsJsonObject("data").get("userId").getAsString());
    }

    @Test
    public void aTeachersLikeThatARefreshPutsInAnotherSendersRowShowsTheTeacherAndOpensNothing() {
        User me = TestServer.signIn("14000000061", "3");
        String student = TestServer.otherUser("14000000068", "5");
        String question = TestServer.ask(me.getSessionId(), "J14 刷新问题", "写作");
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", student, "questionId", question, "answerContent", "J14 学生的回答");
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", me.getSessionId(), "questionId", question, "answerContent", "J14 我的回答");
        DiscussMessageActivity screen = Robolectric.buildActivity(DiscussMessageActivity.class).setup().get();
        // Before any teacher exists, the top row hides the type icon.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.iv_type).getVisibility());

        String teacher = TestServer.otherUser("14000000069", "3");
        TestServer.call("/user/completeUserInfo", "sessionId", teacher, "userType", "3", "collegeName", "J14师范大学");
        // The first entry of my answer list is the answer written above, the only one of mine, so
        // its id is the one the teacher likes.
        String mine = TestServer.call("/talkman/answer/getMyAnswerList", "userId", me.getUserId())
                .getAsJsonArray("answerList").get(0).getAsJsonObject().get("answerId").getAsString();
        TestServer.call("/talkman/answer/likeAnswer", "sessionId", teacher, "answerId", mine);
        // Every fragment on the screen is cast to QuestionMessageListFragment and refreshed; any
        // other fragment type there would throw ClassCastException.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) ((QuestionMessageListFragment) f).onRefresh();
        // The wait ends once the teacher's like has become the top row.
        TestServer.waitUntil(() -> "赞了我的回答".equals(text(row(screen, 0), R.id.tv_content)));
        View like = row(screen, 0);
        assertEquals(View.VISIBLE, like.findViewById(R.id.iv_type).getVisibility());
        assertEquals(View.VISIBLE, like.findViewById(R.id.tv_school).getVisibility());
        assertEquals("J14师范大学", text(like, R.id.tv_school));
        TestServer.tap(like.findViewById(R.id.tv_content));
        // A like row's content opens no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
