/*
 * Fills ExamTypeAdapter.ExamTypeHolder's text field and image field from the tv_examType and
 * iv_spinner views found in the source, casting each to its field type, with the quoted field
 * names labelling each lookup; unbind sets both fields back to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ExamTypeAdapter$ExamTypeHolder$$ViewBinder<T extends ExamTypeAdapter.ExamTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mExamTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_examType, "field 'mExamTypeTextView'"), R.id.tv_examType, "field 'mExamTypeTextView'");
    target.spinnerImageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_spinner, "field 'spinnerImageView'"), R.id.iv_spinner, "field 'spinnerImageView'");
  }

  @Override public void unbind(T target) {
    target.mExamTypeTextView = null;
    target.spinnerImageView = null;
  }
}
