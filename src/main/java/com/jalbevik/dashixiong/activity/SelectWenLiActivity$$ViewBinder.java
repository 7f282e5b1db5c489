/*
 * Binds SelectWenLiActivity's views. bind looks up each required view by id in source, casts it
 * into the matching target field, and wires both option rows to the activity's selection methods.
 * unbind clears the fields afterwards. Every lookup is required, so bind must run after the layout
 * has been set.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class SelectWenLiActivity$$ViewBinder<T extends SelectWenLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_wenke, "field 'mSelectWenke'");
    target.mSelectWenke = finder.castView(view, R.id.select_wenke, "field 'mSelectWenke'");
    // The description names both the field and the click method, so a missing row reports both
    // when the lookup fails.
    view = finder.findRequiredView(source, R.id.rl_wenke, "field 'mRlWenke' and method 'selectWenKe'");
    target.mRlWenke = finder.castView(view, R.id.rl_wenke, "field 'mRlWenke'");
    // The debouncing listener collapses rapid repeat taps, so one burst of clicks does not run
    // selectWenKe twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.selectWenKe();
        }
      });
    view = finder.findRequiredView(source, R.id.select_like, "field 'mSelectLike'");
    target.mSelectLike = finder.castView(view, R.id.select_like, "field 'mSelectLike'");
    view = finder.findRequiredView(source, R.id.rl_like, "field 'mRlLike' and method 'selectLiKe'");
    target.mRlLike = finder.castView(view, R.id.rl_like, "field 'mRlLike'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.selectLiKe();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mSelectWenke = null;
    target.mRlWenke = null;
    target.mSelectLike = null;
    target.mRlLike = null;
  }
}
