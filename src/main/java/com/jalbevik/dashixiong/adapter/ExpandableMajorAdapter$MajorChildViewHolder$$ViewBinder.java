/*
 * Fills MajorChildViewHolder's name text field and arrow image field from the tv_name and
 * iv_spinner views found in the source, casting each to its field type and labelling each lookup
 * with the quoted field name; unbind sets both fields back to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ExpandableMajorAdapter$MajorChildViewHolder$$ViewBinder<T extends ExpandableMajorAdapter.MajorChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMajorNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mMajorNameTextView'"), R.id.tv_name, "field 'mMajorNameTextView'");
    target.mSpinnerImageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_spinner, "field 'mSpinnerImageView'"), R.id.iv_spinner, "field 'mSpinnerImageView'");
  }

  @Override public void unbind(T target) {
    target.mMajorNameTextView = null;
    target.mSpinnerImageView = null;
  }
}
