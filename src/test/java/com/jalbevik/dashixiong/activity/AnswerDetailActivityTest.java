/*
 * Exercises the answer detail screen against the test backend. answer posts a question and an
 * answer from another account; open builds the screen by answer id and waits for the answer's HTML
 * to reach the WebView. The tests check the rendered page, link and image taps from the page,
 * header collapse on scroll, like, collect and share. They also check that collect status is kept
 * per answer in the local AnswerDetail table, and that a guest is sent to IndexActivity by each
 * guarded control.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalbevik.dashixiong.TestServer.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.model.AnswerDetail;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.ShareDialog;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailActivityTest {
    /** An answer with a link and two images (the second with a short address) to a question titled title; returns the answer's id. */
    private static String answer(String phone, String title) {
        // The answer is posted from another account's session, apart from the user each test later
        // signs in.
        String session = TestServer.otherUser(phone, "2");
        String question = TestServer.ask(session, title, "阅读");
        // The preview later receives a list built from this markup, so the asserted image count of
        // 2 depends on the two img tags here.
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", session, "questionId", question, "answerContent",
                "<p>" + title + "的答案<a href=\"http://127.0.0.1/j13\">链接</a><img src=\"" + TestServer.BACKEND.url() + "/upload/sample.png\">"
                + "<img src=\"" + TestServer.BACKEND.url() + "/a.png\"></p>");
        // The question has just this one answer, so entry 0 of the answer list is it.
        return TestServer.call("/talkman/answer/getAnswerList", "questionId", question)
                .getAsJsonArray("answerList").get(0).getAsJsonObject().get("answerId").getAsString();
    }

    private static AnswerDetailActivity open(String answerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class).putExtra("answerId", answerId);
        AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        // setup only starts the load; the page arrives after the detail request, so open returns
        // only once loadDataWithBaseURL has been called.
        TestServer.waitUntil(() -> shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    @Test
    public void theAnswerIsReadLikedCollectedAndShared() throws Exception {
        String id = answer("13013000021", "J13答案详情");
        TestServer.signIn("13013000022", "2");
        AnswerDetailActivity detail = open(id);
        WebView web = (WebView) detail.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The page links answer.css by a relative path, which resolves only against the asset base
        // URL checked next.
        assertTrue(page.contains("href=\"answer.css\"") && page.contains("J13答案详情的答案"));
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("J13答案详情", text(detail, R.id.question_title));

        // The page's own taps: a link opens in ChromeActivity, an image in the preview.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
        // Robolectric's WebView does not load pages, so the finish callback is fired by hand
        // before the page's link tap is simulated.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/j13");
        Intent link = TestServer.nextStarted(detail);
        // shouldOverrideUrlLoading is called as the WebView would for a tapped link; the screen
        // answers by starting ChromeActivity with the URL.
        assertEquals(ChromeActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/j13", link.getStringExtra("url"));
        ((AnswerDetailActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
                .openImage(TestServer.BACKEND.url() + "/upload/sample.png");
        // openImage is called on the registered interface as the page's script would. The preview
        // gets every image in the answer and the index of the tapped one, 0 here because the first
        // image was tapped.
        Intent image = TestServer.nextStarted(detail);
        assertEquals(PreviewImgActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(2, image.getStringArrayListExtra("imgs").size());
        assertEquals(0, image.getIntExtra("position", -1));
        // A tap on the picture closes the preview.
        PreviewImgActivity preview = TestServer.launch(image);
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so this finds the fragment for page 0.
        ImageView picture = (ImageView) preview.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView().findViewById(R.id.image);
        // The picture loads asynchronously; the tap is sent only once it has a drawable.
        TestServer.waitUntil(() -> picture.getDrawable() != null);
        View screen = preview.getWindow().getDecorView();
        // A down and an up at the screen's centre with the same timestamps make a tap, not a long
        // press.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now, action, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        }
        TestServer.waitUntil(preview::isFinishing);

        // Dragging the answer up collapses the header by the title's height (the WebView has no
        // height under Robolectric, so the scroll view reports the scroll as the framework would).
        TestServer.waitUntil(() -> detail.findViewById(R.id.question_title).getHeight() > 0);
        // The down on the WebView comes first, as in a real drag, before the scroll changes are
        // reported.
        web.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 300, 0));
        // onScrollChanged is protected on View, so it is reached by reflection. It is called with
        // the values a scroll from 0 to 50 and then from 50 to 1000 would report.
        Method scrolled = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
        scrolled.setAccessible(true);
        scrolled.invoke(detail.findViewById(R.id.scroll), 0, 50, 0, 0);
        scrolled.invoke(detail.findViewById(R.id.scroll), 0, 1000, 0, 50);
        // After a scroll far past the title, the header ends translated up by the title's full
        // height, checked within 0.1 pixels.
        assertEquals(-detail.findViewById(R.id.question_title).getHeight(), detail.findViewById(R.id.header).getTranslationY(), 0.1);

        assertEquals("0个有用", text(detail, R.id.like_nums));
        // The count goes from 0 to 1 once the server accepts the like; the wait covers that round
        // trip.
        TestServer.tap(detail.findViewById(R.id.like_nums));
        TestServer.waitUntil(() -> "1个有用".equals(text(detail, R.id.like_nums)));
        TestServer.tap(detail.findViewById(R.id.like_nums));
        // A second tap on an answer already liked gives the already-liked toast.
        assertEquals("已赞过", ShadowToast.getTextOfLatestToast());

        // Collect toggles. The first tap sets the collected label and the success toast; the
        // second restores the plain label and shows the cancel toast.
        TestServer.tap(detail.findViewById(R.id.collect_layout));
        TestServer.waitUntil(() -> "已收藏".equals(text(detail, R.id.tv_collect)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        TestServer.tap(detail.findViewById(R.id.collect_layout));
        TestServer.waitUntil(() -> "收藏".equals(text(detail, R.id.tv_collect)));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());

        // Sharing opens a ShareDialog at once, with no server call to wait for.
        TestServer.tap(detail.findViewById(R.id.share_layout));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
    }

    @Test
    public void collectingOrCancellingOneAnswerLeavesTheOtherCachedAnswers() {
        // Each answer comes from its own account and question, so their ids differ.
        String seen = answer("13013000024", "J13看过的答案"), kept = answer("13013000025", "J13收藏的答案");
        TestServer.signIn("13013000026", "2");
        // Opening seen first gives it a cached AnswerDetail row with status "0" before kept is
        // collected.
        open(seen);
        AnswerDetailActivity detail = open(kept);
        TestServer.tap(detail.findViewById(R.id.collect_layout));
        TestServer.waitUntil(() -> "1".equals(collectStatus(kept)) && "已收藏".equals(text(detail, R.id.tv_collect)));
        // Collecting kept must not touch the status cached for seen.
        assertEquals("0", collectStatus(seen));

        AnswerDetailActivity again = open(seen);
        TestServer.tap(again.findViewById(R.id.collect_layout));
        TestServer.waitUntil(() -> "1".equals(collectStatus(seen)) && "已收藏".equals(text(again, R.id.tv_collect)));
        TestServer.tap(detail.findViewById(R.id.collect_layout));
        // The first screen, still open on kept, cancels its collect; the status of seen, collected
        // since, must stay "1".
        TestServer.waitUntil(() -> "0".equals(collectStatus(kept)));
        assertEquals("1", collectStatus(seen));
    }

    /** The collect status of the answer's cached detail. */
    private static String collectStatus(String answerId) {
        // Reads the cached row by answer id with ActiveAndroid. executeSingle returns null when no
        // row matches, so for an answer never opened the call to getCollectStatus throws.
        return new Select().from(AnswerDetail.class).where("answerId=?", answerId).<AnswerDetail>executeSingle().getCollectStatus();
    }

    @Test
    public void aGuestIsSentToLogInToLikeCollectShareOrSeeTheAuthor() {
        String id = answer("13013000023", "J13游客答案");
        // The saved user has a user id but no session or phone, which the screen treats as a
        // guest.
        User guest = new User();
        guest.setUserId("13023");
        guest.save();
        AnswerDetailActivity detail = open(id);
        // Each guarded control in turn starts IndexActivity instead of its action; nextStarted
        // takes the started intents one by one.
        for (int tap : new int[]{R.id.like_nums, R.id.collect_layout, R.id.share_layout, R.id.iv_avatar}) {
            TestServer.tap(detail.findViewById(tap));
            assertEquals(IndexActivity.class.getName(), TestServer.nextStarted(detail).getComponent().getClassName());
        }
    }
}
