/*
 * Robolectric tests of the article lists on the home screen against TestServer. page finds a list
 * fragment among the child fragments of the ArticleFragment tab, and list waits until that
 * fragment's RecyclerView holds a given number of rows. titles and titled read row titles after
 * laying the list out tall, while scrollToEnd lays it out short and scrolls far to trigger the
 * next page. The tests cover read-title greying, paging and the offline cache, empty and offline
 * states, retry after a server error, and reloads after the exam type or the user changes.
 */
package com.jalbevik.dashixiong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.ui.StatusLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    @Test
    public void theHomeTabListsRecommendedAndHotArticlesAndGreysReadTitles() {
        TestServer.signIn("13012000001", "3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView recommended = list(home, ArticleFragment2.class, 3);
        // Each title is followed by a space, as titles builds the string.
        assertEquals("考研英语阅读的三个步骤 考研政治复习安排 考研数学每天做多少题 ", titles(recommended));
        // Row 1 opens article 2. That row's title then takes the summary colour, which row 0's
        // title does not have.
        TestServer.tap(recommended.getChildAt(1).findViewById(R.id.container));
        Intent open = TestServer.nextStarted(home);
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("articleId", 0));
        int grey = home.getResources().getColor(R.color.article_item_summary_color);
        assertEquals(grey, title(recommended, 1).getCurrentTextColor());
        assertTrue(grey != title(recommended, 0).getCurrentTextColor());

        ((TabLayout) home.findViewById(R.id.tl_article_type)).getTabAt(1).select();
        RecyclerView hot = list(home, ArticleListFragment.class, 3);
        // Refreshing the hot list must grey the same read article there as well, still with three
        // rows.
        page(home, ArticleListFragment.class).onRefresh(); // what the pull-to-refresh layout calls
        TestServer.waitUntil(() -> grey == titled(hot, "考研政治复习安排").getCurrentTextColor());
        assertEquals(3, hot.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoneIsLeftAndTheRowsStayCached() throws Exception {
        TestServer.signIn("13012000002", "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // For this user the first page holds 10 rows. One scroll to the end brings the 11th.
        final RecyclerView recommended = list(home, ArticleFragment2.class, 10);
        scrollToEnd(recommended);
        TestServer.waitUntil(() -> titles(recommended).endsWith("六级词汇第11组 "));
        scrollToEnd(recommended);
        // A further scroll finds nothing more, shown by the 没有更多数据 toast with the count still 11.
        TestServer.waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, recommended.getAdapter().getItemCount());
        // A home screen built offline must still reach 11 rows from what was loaded before.
        try (AutoCloseable off = TestServer.offline()) {
            list(Robolectric.buildActivity(HomeActivity.class).setup().get(), ArticleFragment2.class, 11);
        }
    }

    @Test
    public void anExamTypeWithoutArticlesSaysSoAndNoNetworkToo() throws Exception {
        // Signed in with "5", the list shows 暂时没有数据. A screen built while offline shows 网络异常，点击重试
        // instead.
        TestServer.signIn("13012000003", "5");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.waitUntil(() -> TestServer.shown(home.getWindow().getDecorView()).contains("[暂时没有数据]"));
        try (AutoCloseable off = TestServer.offline()) {
            final HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestServer.waitUntil(() -> TestServer.shown(offline.getWindow().getDecorView()).contains("[网络异常，点击重试]"));
        }
    }

    @Test
    public void aServerErrorOnTheFirstLoadOffersARetry() throws Exception {
        TestServer.signIn("13012000004", "3");
        HomeActivity home;
        try (AutoCloseable down = TestServer.serverDown()) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            StatusLayout status = page(home, ArticleFragment2.class).mStatusLayout;
            TestServer.waitUntil(() -> TestServer.shown(status).contains("[加载失败，点击重试]"));
            // A retry that fails the same way says so again.
            TestServer.tap(status.getChildAt(status.getChildCount() - 1));
            TestServer.waitUntil(() -> TestServer.shown(status).contains("[加载失败，点击重试]"));
        }
        StatusLayout status = page(home, ArticleFragment2.class).mStatusLayout;
        // With the server back, the same retry loads the three rows.
        TestServer.tap(status.getChildAt(status.getChildCount() - 1));
        list(home, ArticleFragment2.class, 3);
    }

    @Test
    public void aNewExamTypeReloadsBothListsOnceAndLaterChangesOfTheUserKeepThem() {
        User me = TestServer.signIn("13012000005", "3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list(home, ArticleFragment2.class, 3);
        // What the exam type screen sends.
        UserRequest profile = new UserRequest();
        profile.setSessionId(me.getSessionId());
        profile.setStudyType("2");
        new LoginApi().completeUserInfo(profile);
        assertTrue(titles(list(home, ArticleFragment2.class, 10)).startsWith("六级词汇第1组 "));

        ((TabLayout) home.findViewById(R.id.tl_article_type)).getTabAt(1).select();
        RecyclerView hot = list(home, ArticleListFragment.class, 10);
        scrollToEnd(hot);
        TestServer.waitUntil(() -> hot.getAdapter().getItemCount() == 11);
        UserRequest name = new UserRequest();
        name.setSessionId(me.getSessionId());
        name.setNickName("J12新名字");
        new UserCenterApi().updateNickname(name);
        // The stored row is written after the change is posted; a refresh would be back well within a second.
        long until = System.currentTimeMillis() + 1500;
        TestServer.waitUntil(() -> System.currentTimeMillis() > until
                && "J12新名字".equals(new Select().from(User.class).<User>executeSingle().getNickName()));
        assertEquals(11, hot.getAdapter().getItemCount());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        // Only the children of ArticleFragment tabs are searched. The first fragment of the asked
        // type wins, and an AssertionError follows when none matches.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ArticleFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) return (T) f;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page's list once it holds that many rows. */
    private static RecyclerView list(HomeActivity home, Class<? extends BaseListFragment> type, final int rows) {
        // The wait requires the exact count and a visible list, so a list still hidden behind a
        // status view does not count.
        final RecyclerView list = page(home, type).mRecyclerView;
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.isShown());
        return list;
    }

    /** Scrolls a screen-high list to its end, as a user's swipe does. */
    private static void scrollToEnd(RecyclerView list) {
        // A 470-high layout with a 100000 scroll always reaches the last row.
        TestServer.layOut(list, 470).scrollBy(0, 100000);
    }

    /** The title of a row, the list laid out tall enough to show them all, as on a long screen. */
    private static TextView title(RecyclerView list, int row) {
        return (TextView) TestServer.layOut(list, 5000).getChildAt(row).findViewById(R.id.tv_article_title);
    }

    private static String titles(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Each title call lays the list out again at 5000. The loop stops early at the first row
        // without a title view, so a row with no title does not end up in the string.
        for (int i = 0; i < list.getAdapter().getItemCount() && title(list, i) != null; i++) b.append(title(list, i).getText()).append(' ');
        return b.toString();
    }

    private static TextView titled(RecyclerView list, String text) {
        // Returns the first row whose title equals the text exactly, or throws when no row
        // matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (title(list, i).getText().toString().equals(text)) return title(list, i);
        throw new AssertionError("no row " + text);
    }
}
