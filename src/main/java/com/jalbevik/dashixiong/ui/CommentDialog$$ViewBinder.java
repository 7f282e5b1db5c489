/*
 * Binds the comment dialog's cancel button, send button and text field from the source view into
 * the target's fields, and clears them on unbind. Each id goes through ButterKnife's required
 * lookup, so each id must exist in the inflated layout.
 */
package com.jalbevik.dashixiong.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class CommentDialog$$ViewBinder<T extends CommentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
  }

  @Override public void unbind(T target) {
    target.mTvCancel = null;
    target.mTvSend = null;
    target.mEtComment = null;
  }
}
