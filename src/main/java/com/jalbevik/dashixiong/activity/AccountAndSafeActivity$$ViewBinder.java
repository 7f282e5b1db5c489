/*
 * Binds the two password fields and the phone label of AccountAndSafeActivity by id; a missing
 * required view fails with the quoted field description. unbind clears all three references, and
 * no click listeners are attached.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class AccountAndSafeActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.AccountAndSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEtPassword1 = finder.castView(finder.findRequiredView(source, R.id.et_password1, "field 'mEtPassword1'"), R.id.et_password1, "field 'mEtPassword1'");
    target.mEtPassword2 = finder.castView(finder.findRequiredView(source, R.id.et_password2, "field 'mEtPassword2'"), R.id.et_password2, "field 'mEtPassword2'");
    target.mPhoneTextView = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTextView'"), R.id.tv_phone, "field 'mPhoneTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mEtPassword1 = null;
    target.mEtPassword2 = null;
    target.mPhoneTextView = null;
  }
}
