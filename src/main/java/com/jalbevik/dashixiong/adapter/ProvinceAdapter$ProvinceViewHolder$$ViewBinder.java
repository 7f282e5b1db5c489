/*
 * Connects ProvinceViewHolder's name text and selection-mark image to the tv_name and iv_spinner
 * views of a row, each found by id in the source and cast to its field's type. unbind sets both
 * fields back to null so the holder no longer references them.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ProvinceAdapter$ProvinceViewHolder$$ViewBinder<T extends ProvinceAdapter.ProvinceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.tv_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.iv_spinner, "field 'spinnerImageView'");
    target.spinnerImageView = finder.castView(view, R.id.iv_spinner, "field 'spinnerImageView'");
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.spinnerImageView = null;
  }
}
