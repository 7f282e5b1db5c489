/*
 * Binds the tv_name and iv_spinner views of a TargetSchoolAdapter.SchoolViewHolder. bind requires
 * each view in source and casts them into mSchoolNameTextView and spinnerImageView. unbind resets
 * both fields to null so the holder drops its views.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class TargetSchoolAdapter$SchoolViewHolder$$ViewBinder<T extends TargetSchoolAdapter.SchoolViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mSchoolNameTextView'");
    target.mSchoolNameTextView = finder.castView(view, R.id.tv_name, "field 'mSchoolNameTextView'");
    view = finder.findRequiredView(source, R.id.iv_spinner, "field 'spinnerImageView'");
    target.spinnerImageView = finder.castView(view, R.id.iv_spinner, "field 'spinnerImageView'");
  }

  @Override public void unbind(T target) {
    target.mSchoolNameTextView = null;
    target.spinnerImageView = null;
  }
}
