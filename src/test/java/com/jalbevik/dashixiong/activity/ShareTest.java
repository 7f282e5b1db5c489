/*
 * Tests sharing an article and an answer to WeChat chat and friends, QQ, Qzone and Weibo. They
 * check what each SDK was handed by reading the static fields `WXAPIFactory.lastReq` and
 * `Tencent.lastShareParams`. Weibo goes through an SSO sign-in for a result, then
 * `SendSinaWeiBoService`, which is run both online and offline. The helpers `share` and `qq` open
 * the share sheet and tap a channel.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.service.SendSinaWeiBoService;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void anArticleGoesToEachChannelWithItsTitleSummaryLinkAndImage() throws Exception {
        TestServer.signIn("13012000041", "3");
        Robolectric.buildActivity(SplashActivity.class).setup(); // the app's start writes share.png, which QQ and Weibo hand on
        final String image = CacheUtils.getSdCardFile("share.png").getPath();
        // `share.png` is written asynchronously, so the test waits for a non-empty file. Its path
        // is later compared with what QQ and Qzone receive.
        TestServer.waitUntil(() -> CacheUtils.getSdCardFile("share.png").length() > 0);
        ArticleActivity article = ArticleActivityTest.open(1);
        ArticleActivityTest.loaded(article);
        // The summary is the article's opening, cut and ended with "...".
        String title = "考研英语阅读的三个步骤", summary = "考研英语阅读可以分三步：先读题干，再读文...";
        String link = TestServer.BACKEND.url() + "/share/article?articleId=1";

        share(article, R.id.ll_wechat);
        SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        // Scene 0 is the single-chat target; the friends channel below sends scene 1.
        assertEquals(0, chat.scene);
        assertEquals(title, chat.message.title);
        assertEquals(summary, chat.message.description);
        assertEquals(link, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertTrue(chat.message.thumbData.length > 0);
        share(article, R.id.ll_wechat_friend);
        assertEquals(1, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);

        final Bundle qq = qq(article, R.id.ll_qq);
        assertEquals(title, qq.getString("title"));
        assertEquals(summary, qq.getString("summary"));
        assertEquals(link, qq.getString("targetUrl"));
        assertEquals(image, qq.getString("imageLocalUrl"));
        Bundle qzone = qq(article, R.id.ll_qzon);
        // Qzone gets the same title, summary and link under the same keys, so the three are
        // compared as one joined string.
        assertEquals(title + summary + link, qzone.getString("title") + qzone.getString("summary") + qzone.getString("targetUrl"));
        // Qzone takes its image as a one-item list of local paths rather than a single string.
        assertEquals(Collections.singletonList(image), qzone.getStringArrayList("imageUrl"));

        // This resolve info makes the SSO action resolve to a Weibo app. The share then starts
        // that app's sign-in for a result, which the test answers below.
        ResolveInfo weiboApp = new ResolveInfo();
        weiboApp.activityInfo = new ActivityInfo();
        weiboApp.activityInfo.packageName = "com.sina.weibo";
        weiboApp.activityInfo.name = "SignIn";
        shadowOf(article.getPackageManager()).addResolveInfoForIntent(new Intent(SsoHandler.ACTION), weiboApp);
        share(article, R.id.ll_weibo);
        Intent signIn = shadowOf(article).getNextStartedActivityForResult().intent;
        // Answering the sign-in with OK and an access token makes the screen start the upload
        // service.
        shadowOf(article).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("access_token", "weibo-token"));
        Intent upload = shadowOf(article).getNextStartedService();
        assertEquals(SendSinaWeiBoService.class.getName(), upload.getComponent().getClassName());
        // The Weibo status is the summary followed by the link; the title is not sent.
        assertEquals(summary + link, upload.getStringExtra("status"));
        // Not sticky: the system would restart a killed sticky service with a null intent.
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(SendSinaWeiBoService.class, upload).create().get().onStartCommand(upload, 0, 1));
        TestServer.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        try (AutoCloseable off = TestServer.offline()) {
            // A second start, with start id 2, runs while offline and must end in a toast
            // beginning with "分享失败".
            Robolectric.buildService(SendSinaWeiBoService.class, upload).create().startCommand(0, 2);
            TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        }
    }

    @Test
    public void anAnswerGoesOutWithItsQuestionTitleSummaryAndLink() {
        // Another account asks the question and posts the answer through raw API calls. The
        // account signed in on the device, which shares it, is a different one.
        String session = TestServer.otherUser("13012000042", "2");
        String question = TestServer.ask(session, "J12六级阅读怎么练", "阅读");
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", session, "questionId", question,
                "answerContent", "<p>先把真题做三遍，再总结错题里的规律，最后限时训练。</p>");
        // The answer id is read from the first entry of the server's answer list.
        String id = TestServer.call("/talkman/answer/getAnswerList", "questionId", question)
                .getAsJsonArray("answerList").get(0).getAsJsonObject().get("answerId").getAsString();
        TestServer.signIn("13012000043", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class).putExtra("answerId", id);
        final AnswerDetailActivity answer = TestServer.launch(intent);
        // The web view receiving data means the answer has loaded; sharing before that could send
        // empty fields.
        TestServer.waitUntil(() -> shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        TestServer.tap(answer.findViewById(R.id.share_layout));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals("J12六级阅读怎么练", chat.message.title);
        // The description is the answer's text with its `<p>` tags removed, cut short and ended
        // with "...".
        assertEquals("先把真题做三遍，再总结错题里的规律，最后...", chat.message.description);
        assertEquals(TestServer.BACKEND.url() + "/share/answer?answerId=" + id, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
    }

    /** Opens the article's share sheet and taps a channel. */
    private static void share(ArticleActivity article, int channel) {
        TestServer.tap(article.findViewById(R.id.iv_share));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(channel));
    }

    /** Shares through a QQ channel and returns what its SDK was handed (it is handed over on another thread). */
    private static Bundle qq(ArticleActivity article, int channel) {
        // Clearing the field first makes the wait below see only this share's parameters, not
        // those left by the previous channel.
        Tencent.lastShareParams = null;
        share(article, channel);
        TestServer.waitUntil(() -> Tencent.lastShareParams != null);
        return Tencent.lastShareParams;
    }
}
