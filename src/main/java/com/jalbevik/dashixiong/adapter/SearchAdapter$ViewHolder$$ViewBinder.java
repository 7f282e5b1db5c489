/*
 * Binds the tv_name and iv_spinner views of a SearchAdapter.ViewHolder. bind requires each view in
 * source and casts them into mNameTextView and mSpinnerImageView in that order. unbind nulls both
 * fields so the holder releases them.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tv_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.iv_spinner, "field 'mSpinnerImageView'");
    target.mSpinnerImageView = finder.castView(view, R.id.iv_spinner, "field 'mSpinnerImageView'");
  }

  @Override public void unbind(T target) {
    target.mNameTextView = null;
    target.mSpinnerImageView = null;
  }
}
