/*
 * Binds the splash image. bind finds the required iv_splash view in source and stores it in
 * mIvSplash, failing if the layout lacks it. unbind clears the reference.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash'");
    target.mIvSplash = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");
  }

  @Override public void unbind(T target) {
    target.mIvSplash = null;
  }
}
