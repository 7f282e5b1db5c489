/*
 * Binds ChromeActivity's web view. bind takes the required webview view from the source and casts
 * it onto mWebView, and unbind clears the field.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ChromeActivity$$ViewBinder<T extends ChromeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
