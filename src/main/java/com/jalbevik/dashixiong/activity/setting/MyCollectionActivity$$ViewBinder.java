/*
 * Connects MyCollectionActivity's list and status layout fields to their views by resource id,
 * reporting through the Finder if either is absent. unbind clears both fields, so the activity no
 * longer holds them.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_list, "field 'mCollectionList'");
    target.mCollectionList = finder.castView(view, R.id.collection_list, "field 'mCollectionList'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mCollectionList = null;
    target.mStatusLayout = null;
  }
}
