/*
 * Binds MajorSecondFragment's RecyclerView and StatusLayout by id, failing with the named field if
 * either is missing or has the wrong type, and nulls both fields on unbind.
 */
package com.jalbevik.dashixiong.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.StatusLayout;

public class MajorSecondFragment$$ViewBinder<T extends MajorSecondFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.<RecyclerView>castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.<StatusLayout>castView(view, R.id.statusLayout, "field 'mStatusLayout'");
  }

  /**
   * Called through ButterKnife.unbind in MajorSecondFragment.onDestroyView, just before the
   * fragment leaves the event bus.
   */
  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.mStatusLayout = null;
  }
}
