/*
 * Robolectric tests of asking a question against the test backend. The long test walks the whole
 * flow: it goes from the 提问 button on the discuss tab to the tag list, then to the title screen,
 * where a similar question is followed, unfollowed and opened. It continues to the description
 * screen, whose finish dialog closes all three screens, and ends on the tag's 最新 list in Home. The
 * second test checks the length limits on the title and the description. Each title is typed
 * through typeTitle, so the similar list is read only after the main looper's clock has moved on.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalbevik.dashixiong.TestServer.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.fragment.DiscussFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    /** Types a title and lets the second pass after which similar questions are searched. */
    private static void typeTitle(AskQuestionActivity ask, String title) {
        ((EditText) ask.findViewById(R.id.question_title)).setText(title);
        // Robolectric's main looper is paused, so work posted with a delay of up to one second
        // runs only when idleFor moves its clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aQuestionIsAskedUnderATagAfterLookingAtSimilarOnes() {
        // A second account asks a question under 择校 and answers it itself. The title search later
        // finds this one match, with one answer and no followers.
        String other = TestServer.otherUser("13013000041", "3");
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", other, "answerContent", "J13答过",
                "questionId", TestServer.ask(other, "J13考研择校之前", "择校"));
        TestServer.signIn("13013000042", "3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.tap(home.findViewById(R.id.rl_tab_discuss));
        TestServer.tap(home.rightTitle);
        QuestionTagActivity tags = TestServer.withRepliesHeld(() -> TestServer.<QuestionTagActivity>launch(TestServer.nextStarted(home)),
                QuestionTagActivity::getSupportLoaderManager);
        RecyclerView tagList = (RecyclerView) tags.findViewById(R.id.rv_question_tag);
        // Five tags are expected, with 政治 first. The fifth row (index 4) is the one tapped, and
        // the started intent confirms that it carries 择校.
        TestServer.waitUntil(() -> tagList.getChildCount() == 5);
        assertEquals("政治", text(tagList.getChildAt(0), R.id.tv_tag));
        TestServer.tap(tagList.getChildAt(4).findViewById(R.id.tv_tag));
        Intent askIntent = TestServer.nextStarted(tags);
        assertEquals("择校", askIntent.getStringExtra("questionTag"));
        AskQuestionActivity ask = TestServer.launch(askIntent);

        // Similar questions: followed, unfollowed and opened from the list under the title.
        typeTitle(ask, "J13考研择校");
        RecyclerView similar = (RecyclerView) ask.findViewById(R.id.rv_question);
        TestServer.waitUntil(() -> similar.getChildCount() == 1);
        assertEquals("J13考研择校之前", text(similar.getChildAt(0), R.id.question_title));
        assertEquals("共1人回答", text(similar.getChildAt(0), R.id.answers));
        assertEquals("0人关注", text(similar.getChildAt(0), R.id.follows));
        // Following and unfollowing change the button and the toast only after a reply. Each wait
        // therefore needs both the 已关注 or 关注 text and the matching toast before the next tap.
        TestServer.tap(similar.getChildAt(0).findViewById(R.id.follow_btn));
        TestServer.waitUntil(() -> "已关注".equals(text(similar.getChildAt(0), R.id.follow_btn)) && "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.tap(similar.getChildAt(0).findViewById(R.id.follow_btn));
        TestServer.waitUntil(() -> "关注".equals(text(similar.getChildAt(0), R.id.follow_btn)) && "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.tap(similar.getChildAt(0).findViewById(R.id.question_layout));
        // The detail screen is checked only by its class name and is never launched, so the title
        // screen stays the one in use.
        assertEquals(QuestionDetailActivity.class.getName(), TestServer.nextStarted(ask).getComponent().getClassName());

        TestServer.tap(ask.rightTitle);
        // The description screen is started for a result and gets the typed title as
        // questionTitle.
        ShadowActivity.IntentForResult next = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals("J13考研择校", next.intent.getStringExtra("questionTitle"));
        QuestionDescriptionActivity description = TestServer.launch(next.intent);
        assertEquals("J13考研择校", ((EditText) description.findViewById(R.id.question_title)).getText().toString());
        ((EditText) description.findViewById(R.id.question_description)).setText("J13的问题描述");
        TestServer.tap(description.rightTitle);
        // The wait needs a dialog that holds R.id.finish, not just any dialog, so the tap below
        // reaches the success dialog.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.finish) != null);
        assertTrue(ShadowToast.showedToast("问题发布成功"));
        Dialog done = ShadowDialog.getLatestDialog();
        TestServer.tap(done.findViewById(R.id.finish));
        // Tapping finish ends the description, title and tag screens together.
        assertTrue(description.isFinishing() && ask.isFinishing() && tags.isFinishing());

        // The new question heads the 最新 list of its tag.
        RecyclerView homeTags = (RecyclerView) home.findViewById(R.id.rv_question_tag);
        TestServer.waitUntil(() -> homeTags.getChildCount() == 6);
        TestServer.tap(homeTags.getChildAt(5).findViewById(R.id.tv_tag));
        // The 最新 list is the first discuss fragment's list. Row 1, not row 0, must hold the new
        // question, and it shows 急待解答 because nobody has answered it.
        RecyclerView latest = DiscussFragmentTest.fragment(home, 0).mRecyclerView;
        TestServer.waitUntil(() -> latest.getChildCount() > 1 && "J13考研择校".equals(text(latest.getChildAt(1), R.id.question_title)));
        assertEquals("急待解答", text(latest.getChildAt(1), R.id.answers));
    }

    @Test
    public void anEmptyOrLongTitleAndALongDescriptionAreRefused() {
        TestServer.signIn("13013000043", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class).putExtra("questionTag", "政治");
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
        EditText title = (EditText) ask.findViewById(R.id.question_title);
        // Every tap on the right title validates first. An empty title and a 51-character title
        // put an error on the field, while exactly 50 characters passes and starts the description
        // screen.
        TestServer.tap(ask.rightTitle);
        assertEquals("问题标题不能为空", String.valueOf(title.getError()));
        // Replacing the NUL chars of new char[51] with 题 gives 51 characters, one over the limit
        // of 50 named in the error.
        typeTitle(ask, new String(new char[51]).replace('\0', '题'));
        TestServer.tap(ask.rightTitle);
        assertEquals("问题标题不能超过50个字", String.valueOf(title.getError()));
        typeTitle(ask, new String(new char[50]).replace('\0', '题'));
        TestServer.tap(ask.rightTitle);
        QuestionDescriptionActivity description = TestServer.launch(shadowOf(ask).getNextStartedActivityForResult().intent);

        EditText text = (EditText) description.findViewById(R.id.question_description);
        // 1001 characters is one over the limit of 1000.
        text.setText(new String(new char[1001]).replace('\0', '述'));
        TestServer.tap(description.rightTitle);
        assertEquals("问题描述不能超过1000个字", String.valueOf(text.getError()));
        // No dialog at all means the too-long description was not published.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
