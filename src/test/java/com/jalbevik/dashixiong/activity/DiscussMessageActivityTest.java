package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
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
        View like = row(screen, 0), answer = row(screen, 1);

        answer.findViewById(R.id.tv_question).performClick();
        Intent detail = TestServer.nextStarted(screen);
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(question, detail.getStringExtra("questionId"));
        like.findViewById(R.id.tv_answer).performClick();
        Intent liked = TestServer.nextStarted(screen);
        assertEquals(AnswerDetailActivity.class.getName(), liked.getComponent().getClassName());
        assertEquals(me.getUserId(), TestServer.call("/talkman/answer/getAnswerDetail", "answerId", liked.getStringExtra("answerId"))
                .getAsJsonObject("data").get("userId").getAsString());
    }
}
