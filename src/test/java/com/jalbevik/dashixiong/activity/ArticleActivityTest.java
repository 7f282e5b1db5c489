/*
 * Drives the article screen against the test backend. The helpers open an article as its list row
 * does, wait for its HTML and report the page finished, then read the comment RecyclerView after
 * laying it out. Tests cover the page and its CSS, the tag and author links, cached detail and
 * retry when offline, paged comments, sending comments and replies, comment checks, like and
 * collect, guest redirects, image preview, browser history and an empty tag. Comment rows are
 * found by their exact text, so each test gives its comments distinct content.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    @Test
    public void theArticleShowsItsHtmlWithTheCssAndOpensItsTagsAndAuthor() throws Exception {
        TestServer.signIn("13012000011", "3");
        ArticleActivity article = open(1);
        // loaded returns only after the page's data has been handed to the WebView and its finish
        // callback has run.
        WebView web = loaded(article);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains("<link rel=\"stylesheet\" href=\"article.css\" type=\"text/css\">"));
        assertTrue(page.data.contains("<body><p>考研英语阅读可以分三步"));
        // AssetManager.open throws if the stylesheet the page links is not in the packaged assets.
        article.getAssets().open("article.css").close();
        // The title and author views sit in the WebView's parent view, so they are looked up there
        // rather than from the activity.
        View header = (View) web.getParent();
        assertEquals("考研英语阅读的三个步骤", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王老师", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());

        // The tag is found by its text in the tag list and tapped. The started intent carries the
        // tag, and the tag screen launched from it lists this article and uses the tag as its
        // title.
        TestServer.tap(textView(header.findViewById(R.id.tag_list), "英语"));
        Intent tag = TestServer.nextStarted(article);
        assertEquals("英语", tag.getStringExtra("tag"));
        final TagArticleActivity tagged = TestServer.launch(tag);
        TestServer.waitUntil(() -> TestServer.shown(tagged.getWindow().getDecorView()).contains("[考研英语阅读的三个步骤]"));
        assertEquals("英语", tagged.getTitleText());

        // The avatar opens the author's home page; article 1's author has user id "1".
        TestServer.tap(header.findViewById(R.id.iv_avatar));
        Intent author = TestServer.nextStarted(article);
        assertEquals(HomePageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("userId"));
    }

    @Test
    public void withoutTheServerTheCachedDetailShowsOrARetry() throws Exception {
        TestServer.signIn("13012000012", "2");
        // This first open, while online, caches article 12's detail; article 13 is not opened
        // before going offline, so it has nothing cached.
        loaded(open(12));
        final ArticleActivity missing;
        try (AutoCloseable off = TestServer.offline()) {
            // Offline, article 12 still shows its title from the cached detail.
            View header = (View) loaded(open(12)).getParent();
            assertEquals("六级词汇第7组", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
            // Article 13 has no cached detail, so the screen shows the retry row instead of a
            // page.
            missing = open(13);
            TestServer.waitUntil(() -> TestServer.shown(missing.getWindow().getDecorView()).contains("[网络异常，点击重试]"));
        }
        // The tap on the retry row's parent comes after the try block has closed the offline
        // handle, so the retried request can reach the server.
        TestServer.tap((View) textView(missing.getWindow().getDecorView(), "网络异常，点击重试").getParent());
        assertEquals("六级词汇第8组", ((TextView) ((View) loaded(missing).getParent()).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void commentsArePagedAndAnArticleWithoutCommentsSaysSo() {
        String other = TestServer.otherUser("13012000021", "2");
        // Twelve comments, numbered 1 to 12 and posted in order, go onto article 8, while article
        // 7 gets none.
        for (int i = 1; i <= 12; i++) TestServer.call("/article/publishComment", "sessionId", other, "articleId", "8", "commentContent", "第" + i + "条");
        TestServer.signIn("13012000013", "2");
        final ArticleActivity empty = open(7);
        loaded(empty);
        // An article without comments shows the empty-list row asking for the first comment.
        TestServer.waitUntil(() -> TestServer.shown(list(empty)).contains("[还没有评论，快来抢沙发吧]"));

        final ArticleActivity article = open(8);
        loaded(article);
        // comments ends each text with a space, and split drops the trailing empty string, so ten
        // rows give a length of 10. Newest first, the first page holds comments 12 down to 3, so
        // comment 2 is absent.
        TestServer.waitUntil(() -> comments(article).split(" ").length == 10 && !comments(article).contains("第2条"));
        scrollToEnd(article);
        // Scrolling to the end loads the last two, giving 12 rows. row matches exact text, so
        // comment 1 must be shown itself; comments 10 to 12 do not count.
        TestServer.waitUntil(() -> comments(article).split(" ").length == 12 && row(article, "第1条") != null);
        scrollToEnd(article);
        // A further scroll finds no more comments and shows the no-more toast.
        TestServer.waitUntil(() -> "没有更多评论".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCommentAndAReplyAreSentAndShown() {
        String other = TestServer.otherUser("13012000022", "2");
        // The other user gets a nickname so the reply hint and the reply row can name them.
        TestServer.call("/user/updateUserNickName", "sessionId", other, "nickName", "小乙");
        TestServer.call("/article/publishComment", "sessionId", other, "articleId", "11", "commentContent", "有用");
        TestServer.signIn("13012000014", "2");
        ActivityController<ArticleActivity> screen = screen(11);
        final ArticleActivity article = screen.get();
        loaded(article);
        // One comment reads as its text followed by a single space.
        TestServer.waitUntil(() -> comments(article).equals("有用 "));

        // Tapping the comment field opens a dialog with its own et_comment and tv_send, which send
        // fills in and taps.
        TestServer.tap(article.findViewById(R.id.et_comment));
        send("写得好");
        TestServer.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && row(article, "写得好") != null);
        // Once the comment is sent and shown, its loading dialog has been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The user's own new comment has no reply control, while the other user's comment does.
        assertEquals(View.GONE, row(article, "写得好").findViewById(R.id.tv_reply).getVisibility());

        TestServer.tap(row(article, "有用").findViewById(R.id.tv_reply));
        // The reply hint names the commenter, followed by a colon and a space.
        assertEquals("回复小乙: ", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).getHint().toString());
        send("谢谢");
        // The reply row joins the nickname and the reply text with a colon and no space, unlike
        // the hint.
        TestServer.waitUntil(() -> row(article, "回复小乙:谢谢") != null);
        // The server now holds three comments on article 11: the other user's, the new comment and
        // the reply.
        assertEquals(3, TestServer.call("/article/getArticleComments", "articleId", "11").getAsJsonArray("commentList").size());
        // Rotated (replies held): the new screen shows the cached comments from the loader's cursor,
        // which the old one had read to its end.
        String shown = comments(article);
        synchronized (TestServer.BACKEND) {
            // The rotated screen must show the same rows, in the same order, as the old one.
            assertEquals(shown, comments(screen.recreate().get()));
        }
    }

    @Test
    public void aTeachersCommentThatMyNewCommentMovesIntoAStudentsRowShowsTheSchool() throws Exception {
        String student = TestServer.otherUser("13012000023", "3"), teacher = TestServer.otherUser("13012000024", "3");
        // Only the teacher gets a user type and a college name; the student has none.
        TestServer.call("/user/completeUserInfo", "sessionId", teacher, "userType", "3", "collegeName", "J12师范大学");
        TestServer.call("/article/publishComment", "sessionId", student, "articleId", "3", "commentContent", "学生评");
        Thread.sleep(1100); // comments are ordered by their time in seconds
        TestServer.call("/article/publishComment", "sessionId", teacher, "articleId", "3", "commentContent", "名师评");
        TestServer.signIn("13012000019", "5");
        final ArticleActivity article = open(3);
        loaded(article);
        TestServer.waitUntil(() -> comments(article).equals("名师评 学生评 "));
        // Before the new comment, the student's comment is in the second row, with its college
        // line hidden.
        assertEquals(View.GONE, row(article, "学生评").findViewById(R.id.tv_college).getVisibility());

        // Another second passes so that the new comment is strictly the newest.
        Thread.sleep(1100);
        TestServer.tap(article.findViewById(R.id.et_comment));
        send("我也说");
        // The new comment pushes each older one down a row. The teacher's comment moves to the
        // position the student's had held, where the college line had been hidden.
        TestServer.waitUntil(() -> comments(article).equals("我也说 名师评 学生评 "));
        assertEquals(View.VISIBLE, row(article, "名师评").findViewById(R.id.tv_college).getVisibility());
        // The college line there must be shown again with the teacher's college.
        assertEquals("J12师范大学", TestServer.text(row(article, "名师评"), R.id.tv_college));
    }

    @Test
    public void theCommentBoxEndsItsEntryFullyOpaqueAndRefusesAnEmptyOrTooLongComment() {
        TestServer.signIn("13012000015", "2");
        ArticleActivity article = open(14);
        loaded(article);
        TestServer.tap(article.findViewById(R.id.et_comment));
        // Advancing the main looper by one second runs the box's entry animation to its end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The box is the first child of the first child of the dialog's content frame.
        View box = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1f, box.getAlpha(), 0f);
        // A blank comment is refused with the empty-comment toast.
        send("   ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // new char[141] is all '\0', which replace turns into 141 copies of one character: one
        // over the 140 limit.
        send(new String(new char[141]).replace('\0', '字'));
        assertEquals("长度不能超过140字", ShadowToast.getTextOfLatestToast());
        // Both refusals keep the dialog open, and the server still has no comments on article 14.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, TestServer.call("/article/getArticleComments", "articleId", "14").getAsJsonArray("commentList").size());
    }

    @Test
    public void anArticleIsLikedOnceAndCollectedThenUncollected() {
        TestServer.signIn("13012000016", "2");
        final ArticleActivity article = open(9);
        loaded(article);
        final TextView count = (TextView) article.findViewById(R.id.like_count);
        // The like count stays hidden while the article has no likes.
        assertEquals(View.GONE, count.getVisibility());
        TestServer.tap(article.findViewById(R.id.iv_praise));
        // After the like, the count shows 1 and the praise control is no longer clickable.
        TestServer.waitUntil(() -> count.isShown() && "1".equals(count.getText().toString()) && !article.findViewById(R.id.iv_praise).isClickable());
        ArticleActivity again = open(9);
        loaded(again);
        // A fresh screen for the same article also starts with praise not clickable, so the like
        // state is read back rather than kept only in the first screen.
        assertFalse(again.findViewById(R.id.iv_praise).isClickable());

        ImageView collect = (ImageView) article.findViewById(R.id.iv_collect);
        TestServer.tap(collect);
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Drawables are compared by the resource they were built from: after the success toast the
        // icon comes from icon_uncollect, and after cancelling from icon_collect again.
        assertEquals(R.drawable.icon_uncollect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        TestServer.tap(collect);
        TestServer.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGuestWhoLikesCollectsCommentsOrSharesIsSentToSignIn() {
        // A guest session from the server's guest login is saved as the current user, with exam
        // type "2".
        JsonObject data = TestServer.call("/user/guestLogin").getAsJsonObject("data");
        User guest = new User();
        guest.setUserId(data.get("userId").getAsString());
        guest.setSessionId(data.get("sessionId").getAsString());
        guest.setExamType("2");
        guest.save();
        ArticleActivity article = open(10);
        loaded(article);
        // Each control in turn must start IndexActivity; nextStarted takes the intents one by one.
        for (int id : new int[]{R.id.iv_praise, R.id.iv_collect, R.id.et_comment, R.id.iv_share}) {
            TestServer.tap(article.findViewById(id));
            assertEquals(IndexActivity.class.getName(), TestServer.nextStarted(article).getComponent().getClassName());
        }
    }

    @Test
    public void anImageOpensThePreviewAtItAndALinkOpensTheBrowserWhereBackWalksHistory() {
        TestServer.signIn("13012000017", "2");
        ArticleActivity article = open(6);
        WebView web = loaded(article);
        String base = TestServer.BACKEND.url();
        ((ArticleActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(base + "/upload/sample.png?n=2");
        // The tapped URL with ?n=2 matches the page's second image, so the preview gets both
        // images and opens at index 1.
        Intent preview = TestServer.nextStarted(article);
        assertEquals(2, preview.getStringArrayListExtra("imgs").size());
        PreviewImgActivity images = TestServer.launch(preview);
        ViewPager pager = (ViewPager) images.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // A single tap on the pager closes the preview.
        TestServer.tap(pager);
        assertTrue(images.isFinishing());

        String link = base + "/share/article?articleId=7";
        // shouldOverrideUrlLoading returns true: the article screen handles the link itself by
        // starting ChromeActivity with the URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent browse = TestServer.nextStarted(article);
        assertEquals(link, browse.getStringExtra("url"));
        ChromeActivity chrome = TestServer.launch(browse);
        WebView page = (WebView) chrome.findViewById(R.id.webview);
        // ChromeActivity loads the URL it was given.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // The shadow WebView keeps no history of its own, so each page is pushed by hand to give
        // back something to walk.
        shadowOf(page).pushEntryToHistory(link);
        page.loadUrl(base + "/share/article?articleId=8"); // a link in the page, which the web view follows itself
        shadowOf(page).pushEntryToHistory(base + "/share/article?articleId=8");
        // The first back steps the web view back one page and keeps the activity open; the second,
        // with no page left behind it, finishes the activity.
        pressBack(chrome);
        assertEquals(link, page.getUrl());
        assertFalse(chrome.isFinishing());
        pressBack(chrome);
        assertTrue(chrome.isFinishing());
    }

    @Test
    public void aTagWithoutArticlesSaysSo() {
        TestServer.signIn("13012000018", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagArticleActivity.class).putExtra("tag", "没有这个标签");
        final TagArticleActivity tagged = TestServer.launch(intent);
        // A tag with no articles shows the empty-content row.
        TestServer.waitUntil(() -> TestServer.shown(tagged.getWindow().getDecorView()).contains("[暂未收录相关内容，我们会尽快为你提供]"));
    }

    /** Opens the article as its list row does. */
    static ArticleActivity open(int id) {
        return screen(id).get();
    }

    /** The article opened as its list row does, with its lifecycle. */
    static ActivityController<ArticleActivity> screen(int id) {
        return TestServer.withRepliesHeld(() -> Robolectric.buildActivity(ArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleActivity.class).putExtra("articleId", id)).setup(), article -> article.get().getSupportLoaderManager());
    }

    /** Waits for the article's page in the web view and reports it loaded, as the web view does. */
    static WebView loaded(ArticleActivity article) {
        // webView is read by reflection, not looked up by id.
        final WebView web = ReflectionHelpers.getField(article, "webView");
        TestServer.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Robolectric never finishes a page itself, so onPageFinished is fired by hand and the
        // main looper is idled to run what it posts.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return web;
    }

    private static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        TestServer.tap(dialog.findViewById(R.id.tv_send));
    }

    private static RecyclerView list(ArticleActivity article) {
        // A RecyclerView's children are only its laid-out rows, so the list is laid out at a large
        // size, 9000, before it is read; every loaded row is then a child.
        return TestServer.layOut((RecyclerView) article.findViewById(R.id.recyclerview_comment), 9000);
    }

    /** The comment row with this text, or null. */
    private static View row(ArticleActivity article, String text) {
        RecyclerView list = list(article);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            // Rows without tv_content are skipped. The match is on the whole text, so a comment
            // that merely starts with text does not count.
            if (content != null && content.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The texts of the comment rows shown, newest first. */
    private static String comments(ArticleActivity article) {
        StringBuilder b = new StringBuilder();
        RecyclerView list = list(article);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            // Rows without a tv_content view are skipped and add nothing.
            if (content != null) b.append(content.getText()).append(' ');
        }
        return b.toString();
    }

    private static void scrollToEnd(ArticleActivity article) {
        // Laid out small, at 400, the list can scroll, and a scroll of 100000 reaches its end,
        // where the next page of comments is requested.
        TestServer.layOut((RecyclerView) article.findViewById(R.id.recyclerview_comment), 400).scrollBy(0, 100000);
    }

    private static void pressBack(android.app.Activity activity) {
        // Back is sent as a down and then an up key event; Activity acts on back only when the up
        // follows a tracked down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static TextView textView(View root, String text) {
        // Searches depth-first from root and returns the first TextView whose whole text equals
        // text, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
