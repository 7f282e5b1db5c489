/*
 * Robolectric tests of the collection list screen against TestServer. Collections are added and
 * cancelled through server calls, and the screen is built through TestServer.withRepliesHeld with
 * its loader manager. The tests then read rows from the collection_list RecyclerView. They cover a
 * successful delete and a failing one, the list after the screen is recreated, a second page of 11
 * items, and the empty view that leads home.
 */
package com.jalbevik.dashixiong.activity.setting;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    /**
     * Fetches the row view at a position of the collection list through TestServer.row.
     */
    private static View row(MyCollectionActivity screen, int position) {
        return TestServer.row((RecyclerView) screen.findViewById(R.id.collection_list), position);
    }

    @Test
    public void aCollectionIsDeletedAndOneCancelledElsewhereIsSaidToFail() {
        User me = TestServer.signIn("14000000601", "3");
        TestServer.call("/collection/addCollection", "sessionId", me.getSessionId(), "postsId", "1");
        TestServer.call("/collection/addCollection", "sessionId", me.getSessionId(), "postsId", "2");
        MyCollectionActivity screen = TestServer.withRepliesHeld(() -> Robolectric.buildActivity(MyCollectionActivity.class).setup().get(),
                MyCollectionActivity::getSupportLoaderManager);
        // Row 0 is the newest collection: post 2 was added last, and its title is the one
        // asserted. Row 1 is post 1.
        View newest = row(screen, 0), older = row(screen, 1);
        assertEquals("考研政治复习安排", ((TextView) newest.findViewById(R.id.tv_article_title)).getText().toString());

        // Post 1 is cancelled on the server first, so deleting the older row from the screen must
        // report 删除失败. Deleting the newest row afterwards succeeds and leaves one item.
        TestServer.call("/collection/cancelCollection", "sessionId", me.getSessionId(), "postsId", "1");
        older.findViewById(R.id.delete).performClick();
        TestServer.waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        newest.findViewById(R.id.delete).performClick();
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.collection_list)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void collectionsStayListedWhenTheScreenTurns() {
        User me = TestServer.signIn("14000000621", "3");
        TestServer.call("/collection/addCollection", "sessionId", me.getSessionId(), "postsId", "1");
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class);
        // Fetching row 0 makes the first load finish before recreate. The recreated screen must
        // then still list the single collection.
        row(TestServer.withRepliesHeld(() -> screen.setup().get(), MyCollectionActivity::getSupportLoaderManager), 0);
        MyCollectionActivity turned = TestServer.withRepliesHeld(() -> screen.recreate().get(), MyCollectionActivity::getSupportLoaderManager);
        assertEquals(1, ((RecyclerView) turned.findViewById(R.id.collection_list)).getAdapter().getItemCount());
    }

    @Test
    public void aLaterPageEndsItsLoadingFooter() {
        User me = TestServer.signIn("14000000631", "3");
        // Eleven collections, so the 11th only appears after scrolling to the end of the list.
        for (int article = 1; article <= 11; article++) {
            TestServer.call("/collection/addCollection", "sessionId", me.getSessionId(), "postsId", "" + article);
        }
        MyCollectionActivity screen = TestServer.withRepliesHeld(() -> Robolectric.buildActivity(MyCollectionActivity.class).setup().get(),
                MyCollectionActivity::getSupportLoaderManager);
        // The list is taken as the first row's parent.
        RecyclerView list = (RecyclerView) TestServer.row((RecyclerView) screen.findViewById(R.id.collection_list), 0).getParent();
        // A 400-high layout makes a scroll of 4000 reach the end and ask for more. The 4000-high
        // layout in the wait then shows every row, including post 1's title, which comes last as
        // the oldest.
        TestServer.layOut(list, 400).scrollBy(0, 4000);
        TestServer.waitUntil(() -> TestServer.shown(TestServer.layOut(list, 4000)).contains("[考研英语阅读的三个步骤]"));
        // A count of exactly 11 means no extra footer row is left once the later page has arrived.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void withoutCollectionsTheEmptyViewLeadsHome() {
        TestServer.signIn("14000000611", "3");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        TestServer.waitUntil(() -> {
            // findViewsWithText adds to the list on each poll, so it is emptied first. Otherwise a
            // stale hit could satisfy the wait.
            found.clear();
            screen.getWindow().getDecorView().findViewsWithText(found, "还没有收藏的宝贝，请点击添加！", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && found.get(0).isShown();
        });
        ((View) found.get(0).getParent()).performClick();
        assertEquals(HomeActivity.class.getName(), TestServer.nextStarted(screen).getComponent().getClassName());
    }
}
