/*
 * Robolectric tests of the discussion tab of HomeActivity: the fragment tagged "降妖", with a tag
 * strip over a three-page ViewPager of QuestionListFragment pages (最新, 精华, 动态). The first test
 * seeds twelve questions, two answers and a like through TestServer.call, then signs in a third
 * account, opens the tab and picks a tag. It checks paging on the first page, the rows of the
 * other two pages, and the screens a row starts. The second test checks that the tag list still
 * has five entries after the tab is left and opened again while offline. The helpers reach a page
 * through the child fragment manager's pager tag, so fragment yields null until the pager has
 * added that page.
 */
package com.jalbevik.dashixiong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalbevik.dashixiong.TestServer.text;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.AnswerDetailActivity;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscussFragmentTest {
    @Test
    public void theTabListsThePickedTagsQuestionsPageByPage() {
        // Another student asks twelve questions under 翻译; two get answers, one of them a like.
        String asker = TestServer.otherUser("13013000001", "2"), answerer = TestServer.otherUser("13013000003", "2");
        // q11 and q12 hold the last two ids. Each pass shifts q12 into q11 before asking, so after
        // i = 12, q12 is question 12's id and q11 is question 11's.
        String q11 = null, q12 = null;
        for (int i = 1; i <= 12; i++) {
            q11 = q12;
            q12 = TestServer.ask(asker, "J13翻译" + i, "翻译");
        }
        // Question 12 gets "J13答一" and question 11 gets "J13答二", so exactly two of the twelve
        // questions have activity.
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", answerer, "questionId", q12, "answerContent", "<p>J13答一</p>");
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", answerer, "questionId", q11, "answerContent", "<p>J13答二</p>");
        // The like goes to the first answer listed for q12, its only answer, which makes question
        // 12 the one with a liked answer.
        TestServer.call("/talkman/answer/likeAnswer", "sessionId", asker,
                "answerId", TestServer.call("/talkman/answer/getAnswerList", "questionId", q12).getAsJsonArray("answerList").get(0).getAsJsonObject().get("answerId").getAsString());
        // A third account views the tab, so it is neither the asker nor the answerer.
        TestServer.signIn("13013000002", "2");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first argument opens the tab and returns the fragment found under "降妖". The second
        // gives that fragment's LoaderManager only once it is resumed, and null before that.
        TestServer.withRepliesHeld(() -> {
            TestServer.tap(home.findViewById(R.id.rl_tab_discuss));
            return home.getSupportFragmentManager().findFragmentByTag("降妖");
        }, discuss -> discuss.isResumed() ? discuss.getLoaderManager() : null);
        TestServer.waitUntil(() -> home.findViewById(R.id.rv_question_tag) != null);
        RecyclerView tags = (RecyclerView) home.findViewById(R.id.rv_question_tag);
        TestServer.waitUntil(() -> tags.getChildCount() == 5);
        assertEquals("全部", text(tags.getChildAt(0), R.id.tv_tag));
        assertEquals("翻译", text(tags.getChildAt(4), R.id.tv_tag));
        // The user sees the three pages' lists (全部) loaded before picking a tag; a tag picked
        // earlier races the first load, and the reply that comes last fills the list.
        for (int i = 0; i < 3; i++) {
            int position = i;
            // A page counts as loaded once its fragment exists, its swipe-refresh view exists and
            // that view is VISIBLE. fragment returns null until the pager adds the page, hence the
            // null check.
            TestServer.waitUntil(() -> {
                QuestionListFragment page = fragment(home, position);
                return page != null && page.mSwipeRefreshLayout != null && page.mSwipeRefreshLayout.getVisibility() == android.view.View.VISIBLE;
            });
        }
        TestServer.tap(tags.getChildAt(4).findViewById(R.id.tv_tag));

        RecyclerView latest = page(home, 0);
        // The counts fit ten questions plus one extra row on the first page (11). After the next
        // page they fit twelve plus one (13). The newest question is at child 1, not child 0.
        TestServer.waitUntil(() -> latest.getAdapter().getItemCount() == 11 && "J13翻译12".equals(text(latest.getChildAt(1), R.id.question_title)));
        assertEquals("1个人回答", text(latest.getChildAt(1), R.id.answers));
        assertEquals("0个人关注", text(latest.getChildAt(1), R.id.follows));
        assertEquals("J13答一", text(latest.getChildAt(1), R.id.answer_desc));
        // The large scroll runs past the list's end, which asks for the next page.
        latest.scrollBy(0, 100000);
        TestServer.waitUntil(() -> latest.getAdapter().getItemCount() == 13);
        // A second scroll past the end asks for a third page. With only twelve questions none
        // exists, so the "没有更多数据" toast shows.
        latest.scrollBy(0, 100000);
        TestServer.waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // getChildAt counts only laid-out rows, so the list goes back to the top before child 1 is
        // read as the first question again.
        latest.scrollToPosition(0);
        TestServer.waitUntil(() -> "J13翻译12".equals(text(latest.getChildAt(1), R.id.question_title)));

        RecyclerView dynamic = page(home, 2);
        // Three items fit the two questions with activity plus one extra row. Child 1 is the liked
        // one and child 2 the newly answered one.
        TestServer.waitUntil(() -> dynamic.getAdapter().getItemCount() == 3 && dynamic.getChildCount() == 3);
        assertTrue(text(dynamic.getChildAt(1), R.id.update_time).endsWith("有回答被点赞"));
        assertTrue(text(dynamic.getChildAt(2), R.id.update_time).endsWith("有新回答"));
        RecyclerView best = page(home, 1);
        TestServer.waitUntil(() -> best.getAdapter().getItemCount() == 3 && best.getChildCount() == 3);
        // The 精华 page also has two questions, and it lists question 12 first, the one with the
        // liked answer.
        assertEquals("J13翻译12", text(best.getChildAt(1), R.id.question_title));

        // A row's question area starts QuestionDetailActivity with that question's id. Its answer
        // area starts AnswerDetailActivity.
        TestServer.tap(latest.getChildAt(1).findViewById(R.id.question_layout));
        Intent question = TestServer.nextStarted(home);
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(q12, question.getStringExtra("questionId"));
        TestServer.tap(latest.getChildAt(1).findViewById(R.id.answer_layout));
        assertEquals(AnswerDetailActivity.class.getName(), TestServer.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theTagGridStaysWhenTheTabIsLeftAndOpenedAgainOffline() throws Exception {
        // The account is fresh and nothing is seeded, yet the tag strip is still expected to hold
        // five entries.
        TestServer.signIn("13013000091", "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.withRepliesHeld(() -> {
            TestServer.tap(home.findViewById(R.id.rl_tab_discuss));
            return home.getSupportFragmentManager().findFragmentByTag("降妖");
        }, discuss -> discuss.isResumed() ? discuss.getLoaderManager() : null);
        TestServer.waitUntil(() -> home.findViewById(R.id.rv_question_tag) != null
                && ((RecyclerView) home.findViewById(R.id.rv_question_tag)).getAdapter().getItemCount() == 5);
        // Leaving the tab stops the fragment and destroys its view; the fragment stays.
        TestServer.tap(home.findViewById(R.id.rl_tab_article));
        // try-with-resources closes the handle returned by offline when the block ends, even if an
        // assertion fails.
        try (AutoCloseable off = TestServer.offline()) {
            TestServer.tap(home.findViewById(R.id.rl_tab_discuss));
            Fragment discuss = home.getSupportFragmentManager().findFragmentByTag("降妖");
            // The test waits until the fragment is resumed and none of its loaders is still
            // running. Only then is the count read, so it is what the re-created view ends up
            // showing.
            TestServer.waitUntil(() -> discuss.isResumed() && !discuss.getLoaderManager().hasRunningLoaders());
            assertEquals(5, ((RecyclerView) home.findViewById(R.id.rv_question_tag)).getAdapter().getItemCount());
            TestServer.tap(home.findViewById(R.id.rl_tab_article));
        }
    }

    /** The list of the 最新 / 精华 / 动态 page, shown as the user swipes to it. */
    private static RecyclerView page(HomeActivity home, int position) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(position);
        // setCurrentItem is called first, then mRecyclerView is read from the page's fragment.
        // Callers rely on the page already existing, because fragment returns null otherwise.
        return fragment(home, position).mRecyclerView;
    }

    /** The 最新 / 精华 / 动态 page's fragment (all three are created with the tab). */
    public static QuestionListFragment fragment(HomeActivity home, int position) {
        // FragmentPagerAdapter tags each page it adds "android:switcher:<pager id>:<item id>".
        // Here the position is used as the item id.
        Fragment discuss = home.getSupportFragmentManager().findFragmentByTag("降妖");
        return (QuestionListFragment) discuss.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }
}
