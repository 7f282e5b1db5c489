/*
 * Shares one web link, siteUrl with shareTitle and shareSummary, to WeChat, QQ, QZone or Weibo, so
 * callers set those two fields before calling a share method. WeChat sends a webpage message built
 * here, and QQ and QZone send a bundle with a cached local image from a background thread. Weibo
 * takes two steps: authWeibo starts SSO with this activity as listener, onActivityResult hands the
 * result to the stored SsoHandler, and onComplete starts SendSinaWeiBoService with the token and
 * status text.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.stetho.common.LogUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.service.SendSinaWeiBoService;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity implements com.sina.weibo.sdk.auth.WeiboAuthListener {
    /**
     * Used as the title in the WeChat, QQ and QZone payloads; Weibo sends only the summary and
     * URL.
     */
    public String shareTitle;
    private IWXAPI wxApi;

    /**
     * The target link of every share, and it is appended to the Weibo status text.
     */
    public static String siteUrl = "http://www.share-site.example";
    public String shareSummary;
    private com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAccessToken;
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
    private Intent serviceIntent;


    /**
     * 分享到微信
     *
     * @param shareWay 0是分享到好友，1是分享到朋友圈
     */
    public void shareToWeChat(int shareWay) {
        // The API object is created and registered on each call, so no setup is needed before
        // sharing.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = siteUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareSummary;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.square_icon);
        msg.thumbData = Util.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id carries the current time in milliseconds, so each request gets a
        // distinct id.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Per the javadoc, 0 sends to a friend and 1 to Moments; the value is passed to the SDK
        // unchanged.
        req.scene = shareWay;
        wxApi.sendReq(req);
    }

    /**
     * Called by the Weibo SDK because authWeibo passes this activity to authorize.
     */
    @Override
    public void onComplete(Bundle bundle) {
        // Extras are passed to the service only when isSessionValid() is true; otherwise the returned "code" is
        // logged.
        weiboAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
        if (weiboAccessToken.isSessionValid()) {
            serviceIntent = new Intent(this, SendSinaWeiBoService.class);
            serviceIntent.putExtra("access_token", weiboAccessToken.getToken());
            // The summary and URL are joined with no separator, so the URL follows the last
            // character of the summary directly.
            serviceIntent.putExtra("status", shareSummary + siteUrl);
            serviceIntent.putExtra("is_show_toast", true);
            startService(serviceIntent);
        } else {
            String code = bundle.getString("code");
            LogUtil.e("code" + code);
        }
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException exception) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (weiboSsoHandler != null) {
            // weiboSsoHandler stays null until authWeibo runs, so results from other activities
            // are not passed to the Weibo SDK.
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    public void shareToQq() {
        // The image comes from the file share.png in the cache directory. The path is sent as-is,
        // so the file must already exist for an image to appear.
        final String path = CacheUtils.getSdCardFile("share.png").getPath();
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", siteUrl);
        params.putString("title",
                shareTitle);
        params.putString("summary", shareSummary);
        params.putString(
                "imageLocalUrl", path);
        // The SDK call runs on a new thread; only onComplete reports back, with a toast, and
        // cancel and error do nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(ShareActivity.this, params,
                        new IUiListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(UiError error) {

                            }

                            @Override
                            public void onComplete(Object response) {
                                ToastUtils.showToast(ShareActivity.this, "分享成功");
                            }
                        }
                );
            }
        }).start();
    }

    /**
     * Works like shareToQq, but the image path goes in a one-item list under imageUrl, and errors
     * are logged with the SDK message.
     */
    public void shareToQZone() {
        final String path = CacheUtils.getSdCardFile("share.png").getPath();
        final ArrayList<String> images = new ArrayList<String>();
        images.add(path);
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title",
                shareTitle
        );// 标题
        bundle.putString("summary",
                shareSummary
        );// 摘要
        bundle.putString("targetUrl", siteUrl);// 内容地址
        bundle.putStringArrayList("imageUrl", images);

        new Thread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(ShareActivity.this, bundle,
                        new IUiListener() {
                            @Override
                            public void onCancel()
                            {

                            }

                            @Override
                            public void onError(UiError uiError)
                            {
                                LogUtil.e("分享失败"+uiError.errorMessage);
                            }

                            @Override
                            public void onComplete(Object object)
                            {
                                ToastUtils.showToast(ShareActivity.this, "分享成功");
                            }


                        }
                );
            }
        }).start();
    }

    /**
     * Builds auth info from the app key, a redirect URL and a comma-separated scope list. The
     * handler is kept in a field so onActivityResult can pass the SSO result back, and the outcome
     * then arrives in onComplete, onWeiboException or onCancel.
     */
    public void authWeibo() {
        com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.share-site.example",
                "email,direct_messages_write,direct_messages_read,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
        weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, weiboAuthInfo);
        weiboSsoHandler.authorize(this);
    }
}
