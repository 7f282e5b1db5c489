/*
 * Binds TagArticleActivity's list and status views. bind looks up the required recyclerview and
 * status_layout views in source and assigns them to target's fields, failing if either is absent
 * from the layout. unbind nulls both, so the activity drops its view references.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class TagArticleActivity$$ViewBinder<T extends TagArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.mStatusLayout = null;
  }
}
