/*
 * Fills a GoodAtSubjectViewHolder's two view fields from a row and clears them again. bind looks
 * up each required view by id in the source and casts it to the field's type, and unbind nulls
 * both fields.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class GoodAtSubjectAdapter$GoodAtSubjectViewHolder$$ViewBinder<T extends GoodAtSubjectAdapter.GoodAtSubjectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when tv_name is absent. castView
    // fails when the view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mMajorNameTextView'");
    target.mMajorNameTextView = finder.castView(view, R.id.tv_name, "field 'mMajorNameTextView'");
    view = finder.findRequiredView(source, R.id.iv_spinner, "field 'spinnerImageView'");
    target.spinnerImageView = finder.castView(view, R.id.iv_spinner, "field 'spinnerImageView'");
  }

  @Override public void unbind(T target) {
    target.mMajorNameTextView = null;
    target.spinnerImageView = null;
  }
}
