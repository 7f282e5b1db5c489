/*
 * Wires SettingsActivity's layout: two text views are stored in fields, and five clickable views
 * call the matching activity methods, with btn_logout and rl_logout both calling logout.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class SettingsActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.setting.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field or method, when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'cacheSizeTextView'");
    target.cacheSizeTextView = finder.castView(view, R.id.tv_cache_size, "field 'cacheSizeTextView'");
    view = finder.findRequiredView(source, R.id.tv_toggle, "field 'mToggleTextView'");
    target.mToggleTextView = finder.castView(view, R.id.tv_toggle, "field 'mToggleTextView'");
    view = finder.findRequiredView(source, R.id.account_and_safe, "method 'setAccountAndSafe'");
    // DebouncingOnClickListener ignores further clicks on any such listener until a re-enable
    // posted to the main thread has run, so a fast double tap calls setAccountAndSafe only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAccountAndSafe();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.message_notification, "method 'messageSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.messageSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    // The row and the button share the same target method, so tapping either one logs out.
    view = finder.findRequiredView(source, R.id.rl_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two field references are cleared; the click listeners stay on their views.
    target.cacheSizeTextView = null;
    target.mToggleTextView = null;
  }
}
