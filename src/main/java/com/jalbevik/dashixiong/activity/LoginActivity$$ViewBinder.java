/*
 * Connects the login screen's views to the target activity's fields and turns taps into calls on
 * its methods. bind finds each of the six required views in source by id, casts it into its field,
 * and gives four of them a click listener that calls delete, see, forgetPassword or login. unbind
 * sets the same six fields back to null, so none of them can be used between unbind and the next
 * bind.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

import info.hoang8f.widget.FButton;

public class LoginActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.et_phone, "field 'mPhoneEditText'");
    // The same local is reused for each lookup, so a listener must be attached right after its own
    // find and cast, before view is overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDeleteImageView' and method 'delete'");
    target.mDeleteImageView = finder.castView(view, R.id.iv_delete, "field 'mDeleteImageView'");
    // The tap reaches the activity through doClick rather than onClick, and the target is captured
    // final so the listener can call it later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.et_password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.iv_see, "field 'mSeeImageView' and method 'see'");
    target.mSeeImageView = finder.castView(view, R.id.iv_see, "field 'mSeeImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.see();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPasswordTextView' and method 'forgetPassword'");
    target.mForgetPasswordTextView = finder.castView(view, R.id.tv_forget_password, "field 'mForgetPasswordTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginButton' and method 'login'");
    target.mLoginButton = finder.castView(view, R.id.btn_login, "field 'mLoginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views themselves.
    target.mPhoneEditText = null;
    target.mDeleteImageView = null;
    target.mPasswordEditText = null;
    target.mSeeImageView = null;
    target.mForgetPasswordTextView = null;
    target.mLoginButton = null;
  }
}
