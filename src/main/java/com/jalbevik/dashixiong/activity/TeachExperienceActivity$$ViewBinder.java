/*
 * Binds the teaching-experience input. bind finds the required et_teach_experience view in source
 * and assigns it to mTeachExperienceEditText, failing if it is missing. unbind clears the field.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class TeachExperienceActivity$$ViewBinder<T extends TeachExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_teach_experience, "field 'mTeachExperienceEditText'");
    target.mTeachExperienceEditText = finder.castView(view, R.id.et_teach_experience, "field 'mTeachExperienceEditText'");
  }

  @Override public void unbind(T target) {
    target.mTeachExperienceEditText = null;
  }
}
