/*
 * Fills the send label and comment field of a ReviewDialog from its inflated view. bind finds each
 * required view by id and casts it into the target's field. unbind clears both fields.
 */
package com.jalbevik.dashixiong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ReviewDialog$$ViewBinder<T extends ReviewDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
  }

  /**
   * Nulls both references so the dialog stops holding views from a layout it no longer shows.
   */
  @Override public void unbind(T target) {
    target.mTvSend = null;
    target.mEtComment = null;
  }
}
