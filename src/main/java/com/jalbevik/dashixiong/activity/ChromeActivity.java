/*
 * Shows the page named by the "url" extra in an in-app WebView with JavaScript turned on.
 * ChromeWebViewClient shows the loading dialog when a page starts and dismisses it when the page
 * finishes. The back key steps back through the WebView's history before it leaves the screen.
 */
package com.jalbevik.dashixiong.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.LoadingDialog;

/**
 * 内置浏览器
 */
public class ChromeActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView mWebView;
    private String url;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chrome);
        ButterKnife.bind(this);
        setTitleText("链接");
        loadingDialog = new LoadingDialog(this, "正在加载...");
        url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new ChromeWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

    }

    /**
     * Ties the dialog to page loads: it is shown on each page start and dismissed on finish only
     * if it is showing, so a finish without a start does nothing.
     */
    private class ChromeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
