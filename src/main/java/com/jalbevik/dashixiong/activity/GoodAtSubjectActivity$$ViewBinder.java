/*
 * Puts the subject list's RecyclerView and its StatusLayout into GoodAtSubjectActivity by id,
 * naming the missing field if a lookup fails, and nulls both fields on unbind.
 */
package com.jalbevik.dashixiong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.StatusLayout;

public class GoodAtSubjectActivity$$ViewBinder<T extends GoodAtSubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.statusLayout, "field 'mStatusLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the activity no longer holds these views.
    target.mRecyclerview = null;
    target.mStatusLayout = null;
  }
}
