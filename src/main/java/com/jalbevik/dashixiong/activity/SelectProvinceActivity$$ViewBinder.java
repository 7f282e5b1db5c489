/*
 * Copies the province list and the guide text view into the activity's fields by id, and throws if
 * either is missing. unbind sets both fields to null, and the activity's delayed guide animation
 * checks for that.
 */
package com.jalbevik.dashixiong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class SelectProvinceActivity$$ViewBinder<T extends SelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.tv_guide, "field 'guideTextView'");
    target.guideTextView = finder.castView(view, R.id.tv_guide, "field 'guideTextView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.guideTextView = null;
  }
}
