/*
 * Tests for the search screen: the result list, opening an article, the history shown when the box
 * is empty, re-running a history entry, deleting one entry or all, refusing an empty query, the
 * no-results toast, and the history surviving a recreate. One `RecyclerView` holds either results
 * or history. The helpers `box`, `search`, `row` and `rows` read it, and `rows` lays the list out
 * first so its children exist.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void aSearchListsItsArticlesAndItsHistoryReRunsDeletesOneOrAll() {
        TestServer.signIn("13012000031", "3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.tap(home.findViewById(R.id.et_search));
        final SearchActivity search = TestServer.launch(TestServer.nextStarted(home));
        search("政治", search);
        // `rows` joins every shown name with a trailing space, so one result reads as its title
        // followed by a space.
        TestServer.waitUntil(() -> rows(search).equals("考研政治复习安排 "));
        TestServer.tap(row(search, 0));
        Intent open = TestServer.nextStarted(search);
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        // The tapped result passes its article id, here 2, as the `articleId` extra.
        assertEquals(2, open.getIntExtra("articleId", 0));
        search("英语", search);
        TestServer.waitUntil(() -> rows(search).equals("考研英语阅读的三个步骤 "));

        box(search).setText("");
        // Clearing the box swaps the list to the history, listed here in the order the two
        // searches were made.
        TestServer.waitUntil(() -> rows(search).equals("政治 英语 "));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history).getVisibility());
        // Tapping a history row fills the box with its text and runs that search again.
        TestServer.tap(row(search, 0));
        assertEquals("政治", box(search).getText().toString());
        TestServer.waitUntil(() -> rows(search).equals("考研政治复习安排 "));

        box(search).setText("");
        TestServer.waitUntil(() -> rows(search).equals("政治 英语 "));
        // The `iv_spinner` inside the second row deletes only that entry; `tv_delete` below clears
        // the whole history.
        TestServer.tap(row(search, 1).findViewById(R.id.iv_spinner));
        TestServer.waitUntil(() -> rows(search).equals("政治 "));
        TestServer.tap(search.findViewById(R.id.tv_delete));
        TestServer.waitUntil(() -> rows(search).isEmpty());
    }

    @Test
    public void anEmptySearchIsRefusedAndOneWithoutResultsSaysSo() {
        TestServer.signIn("13012000032", "3");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestServer.tap(search.findViewById(R.id.iv_search));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search("没有这样的文章", search);
        TestServer.waitUntil(() -> "暂未收录相关内容,我们会尽快为你提供".equals(ShadowToast.getTextOfLatestToast()));
        // An empty string means the list has no rows at all after a search with no results.
        assertEquals("", rows(search));
    }

    @Test
    public void theHistoryIsStillShownAfterARotation() {
        TestServer.signIn("13012000033", "3");
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        final SearchActivity search = screen.get();
        search("政治", search);
        TestServer.waitUntil(() -> rows(search).equals("考研政治复习安排 "));
        box(search).setText("");
        TestServer.waitUntil(() -> rows(search).equals("政治 "));
        // Rotated: the new screen gets the loader's cursor, which the old one had read to its end.
        assertEquals("政治 ", rows(screen.recreate().get()));
    }

    private static EditText box(SearchActivity search) {
        return (EditText) search.findViewById(R.id.et_search);
    }

    private static void search(String text, SearchActivity search) {
        box(search).setText(text);
        TestServer.tap(search.findViewById(R.id.iv_search));
    }

    private static View row(SearchActivity search, int position) {
        // `rows` is called for its layout side effect. Without a layout pass, `getChildAt` may
        // return null because the list has not attached its row views.
        rows(search);
        return ((RecyclerView) search.findViewById(R.id.recyclerview)).getChildAt(position);
    }

    /** The rows shown: results, or the history while the box is empty. */
    private static String rows(SearchActivity search) {
        // Laying the list out with a height of 2000 gives room for every row of these short lists.
        // `getChildCount` only counts rows that are attached.
        RecyclerView list = TestServer.layOut((RecyclerView) search.findViewById(R.id.recyclerview), 2000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) b.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(' ');
        return b.toString();
    }
}
