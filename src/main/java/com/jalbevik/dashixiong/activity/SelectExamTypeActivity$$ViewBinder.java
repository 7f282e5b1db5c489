/*
 * Binds the exam-type screen's views for ButterKnife. It finds the list and the teacher panel by
 * id and stores them in the activity's fields, then attaches the same activity method to four
 * school-level buttons. It has to run after the activity's layout is set, because findRequiredView
 * throws when an id is missing from the source. Unbinding clears only the two fields.
 */
package com.jalbevik.dashixiong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class SelectExamTypeActivity$$ViewBinder<T extends SelectExamTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_teacher, "field 'mTeacherLayout'");
    target.mTeacherLayout = finder.castView(view, R.id.ll_teacher, "field 'mTeacherLayout'");
    view = finder.findRequiredView(source, R.id.btn_kindergarten, "method 'selectSchoolLevel'");
    // The debouncing listener drops a tap that arrives before the previous click has been handled,
    // so a fast double tap calls selectSchoolLevel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectSchoolLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_primary_school, "method 'selectSchoolLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectSchoolLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_junior_high_school, "method 'selectSchoolLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectSchoolLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_senior_high_school, "method 'selectSchoolLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectSchoolLevel();
      }
    });
  }

  /**
   * Only the fields are cleared here; the four click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTeacherLayout = null;
  }
}
