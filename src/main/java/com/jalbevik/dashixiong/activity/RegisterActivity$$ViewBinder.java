/*
 * Connects RegisterActivity's view fields to the views in its layout and routes clicks to its
 * handler methods. bind looks up each required view by id and casts it into the matching field.
 * For four of those views it also attaches a debouncing click listener that calls delete, see,
 * register or getCode on the target. unbind clears the same eight fields so the activity no longer
 * references the views. bind must run after the layout is set and before any of these fields is
 * read.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class RegisterActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.et_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDeleteImageView' and method 'delete'");
    target.mDeleteImageView = finder.castView(view, R.id.iv_delete, "field 'mDeleteImageView'");
    // The listener captures the final target, so each click calls the handler on the activity
    // instance that was bound. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.et_password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.iv_see, "field 'mSeeImageView' and method 'see'");
    target.mSeeImageView = finder.castView(view, R.id.iv_see, "field 'mSeeImageView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.see();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mRegisterButton' and method 'register'");
    target.mRegisterButton = finder.castView(view, R.id.btn_register, "field 'mRegisterButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.et_code, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.et_code, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeBtn' and method 'getCode'");
    target.mGetCodeBtn = finder.castView(view, R.id.btn_get_code, "field 'mGetCodeBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.getCode();
        }
      });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox, "field 'mCheckBox'");
  }

  /**
   * The listeners set in bind stay on the views; only the field references are cleared here.
   */
  @Override public void unbind(T target) {
    target.mPhoneEditText = null;
    target.mDeleteImageView = null;
    target.mPasswordEditText = null;
    target.mSeeImageView = null;
    target.mRegisterButton = null;
    target.mCodeEditText = null;
    target.mGetCodeBtn = null;
    target.mCheckBox = null;
  }
}
