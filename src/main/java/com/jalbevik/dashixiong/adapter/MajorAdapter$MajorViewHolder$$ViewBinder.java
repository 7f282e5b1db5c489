/*
 * Fills a MajorViewHolder's name text and spinner image fields from a row, and clears them. bind
 * finds each required view by id in the source and casts it to the field's type, and unbind nulls
 * both fields.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MajorAdapter$MajorViewHolder$$ViewBinder<T extends MajorAdapter.MajorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mMajorNameTextView'");
    target.mMajorNameTextView = finder.castView(view, R.id.tv_name, "field 'mMajorNameTextView'");
    // Fails with the quoted description if iv_spinner is missing or is not an ImageView.
    view = finder.findRequiredView(source, R.id.iv_spinner, "field 'spinnerImageView'");
    target.spinnerImageView = finder.castView(view, R.id.iv_spinner, "field 'spinnerImageView'");
  }

  @Override public void unbind(T target) {
    target.mMajorNameTextView = null;
    target.spinnerImageView = null;
  }
}
