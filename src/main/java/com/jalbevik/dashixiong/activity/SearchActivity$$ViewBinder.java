/*
 * Connects SearchActivity's three view fields to its layout and wires three click targets to its
 * handlers. bind finds each required view by id and casts it into mEtSearch,
 * mHistoryRelativeLayout or mRecyclerView. It gives the search icon, back icon and delete label
 * debouncing listeners that call search, back and deleteHistory. Those three views are looked up
 * only to attach listeners and are kept in no field. unbind clears the three fields.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class SearchActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'mHistoryRelativeLayout'");
    target.mHistoryRelativeLayout = finder.castView(view, R.id.rl_history, "field 'mHistoryRelativeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    // The description names only a method because this view is not stored on the target; a missing
    // id still fails binding.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'search'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'deleteHistory'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.deleteHistory();
        }
      });
  }

  /**
   * Only the three stored fields are cleared; the click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mHistoryRelativeLayout = null;
    target.mRecyclerView = null;
  }
}
