/*
 * Connects the three identity images in IdentificationActivity's layout to its select methods; no
 * fields are stored. Each lookup fails at bind time if its id is missing from the layout.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class IdentificationActivity$$ViewBinder<T extends IdentificationActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		view = finder.findRequiredView(source, R.id.iv_student, "method 'selectStudent'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.selectStudent();
			}
		});

		view = finder.findRequiredView(source, R.id.iv_teacher, "method 'selectTeacher'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.selectTeacher();
			}
		});

		// iv_xueba calls selectTopStudent, and the description string names that method for the
		// error message.
		view = finder.findRequiredView(source, R.id.iv_xueba, "method 'selectTopStudent'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.selectTopStudent();
			}
		});

	}

	/**
	 * unbind is empty because bind assigns no fields; the listeners stay on the views.
	 */
	@Override
	public void unbind(T target) {
	}
}
