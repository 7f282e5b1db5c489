/*
 * Binds the institution EditText from InstitutionActivity's layout into its field. bind fails if
 * the id is missing, and unbind clears the field.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class InstitutionActivity$$ViewBinder<T extends InstitutionActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		view = finder.findRequiredView(source, R.id.et_institution, "field 'mInstitutionEditText'");
		target.mInstitutionEditText = finder.castView(view, R.id.et_institution, "field 'mInstitutionEditText'");

	}

	@Override
	public void unbind(T target) {
		target.mInstitutionEditText = null;

	}

}
