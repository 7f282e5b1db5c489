/*
 * Binds IndexActivity's login, register and guest views into its fields and routes a click on each
 * one to the matching method. Each view is looked up once and used both for the field and for the
 * listener, and unbind clears only the three fields.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// The description names both the field and the method, so a missing btn_login reports both
		// in the error.
		view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginButton' and method 'login'");
		target.mLoginButton = finder.castView(view, R.id.btn_login, "field 'mLoginButton'");
		// The listener goes on the looked-up view rather than on the cast field; both are the same
		// object.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.login();
			}
		});

		view = finder.findRequiredView(source, R.id.btn_register, "field 'mRegisterButton' and method 'register'");
		target.mRegisterButton = finder.castView(view, R.id.btn_register, "field 'mRegisterButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.register();
			}
		});

		view = finder.findRequiredView(source, R.id.tv_guest, "field 'mGuestTextView' and method 'guest'");
		target.mGuestTextView = finder.castView(view, R.id.tv_guest, "field 'mGuestTextView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.guest();
			}
		});

	}

	@Override
	public void unbind(T target) {
		// The click listeners stay attached after these fields are cleared.
		target.mLoginButton = null;
		target.mRegisterButton = null;
		target.mGuestTextView = null;

	}
}
