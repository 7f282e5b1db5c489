/*
 * Looks up the five views of MyMessageActivity's message screen by resource id and stores each one
 * in the matching field of the target. On unbind it clears those fields again.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MyMessageActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.setting.MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout has no view with this id.
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rv_message, "field 'mRvMessage'");
    target.mRvMessage = finder.castView(view, R.id.rv_message, "field 'mRvMessage'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'networkError'");
    target.networkError = finder.castView(view, R.id.ll_network_error, "field 'networkError'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; the views and any listeners set on them are left as they
    // are.
    target.mRvMessage = null;
    target.mSwipeRefreshLayout = null;
    target.mStatusLayout = null;
    target.networkError = null;
    target.contentLayout = null;
  }
}
