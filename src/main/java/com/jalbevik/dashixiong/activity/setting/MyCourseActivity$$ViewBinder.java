/*
 * Looks up the course list and status layout of MyCourseActivity by resource id, casts each view
 * to its field type and assigns it. unbind sets both fields back to null, mirroring bind field for
 * field.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MyCourseActivity$$ViewBinder<T extends MyCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_list, "field 'mCourseList'");
    target.mCourseList = finder.castView(view, R.id.course_list, "field 'mCourseList'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mCourseList = null;
    target.mStatusLayout = null;
  }
}
