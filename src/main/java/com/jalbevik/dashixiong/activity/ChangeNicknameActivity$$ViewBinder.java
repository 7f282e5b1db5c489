/*
 * Binds ChangeNicknameActivity's nickname input. bind finds the required et_nickname view in the
 * source and casts it onto mNicknameEditText, and unbind sets that field back to null.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ChangeNicknameActivity$$ViewBinder<T extends ChangeNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mNicknameEditText'");
    target.mNicknameEditText = finder.castView(view, R.id.et_nickname, "field 'mNicknameEditText'");
  }

  @Override public void unbind(T target) {
    target.mNicknameEditText = null;
  }
}
