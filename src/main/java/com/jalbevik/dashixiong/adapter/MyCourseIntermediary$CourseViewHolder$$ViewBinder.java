/*
 * Connects the ten view fields of CourseViewHolder to the views of a course row. bind visits the
 * ids in a fixed sequence, finding each required view in the source and casting it to its field's
 * type. If an id is missing, binding stops with an error naming that field, and the fields after
 * it stay unset.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MyCourseIntermediary$CourseViewHolder$$ViewBinder<T extends MyCourseIntermediary.CourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each id is only used in the error raised for a missing or
    // wrongly typed view, so it tells which field to look at.
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.slide_option, "field 'mSlideOption'");
    target.mSlideOption = finder.castView(view, R.id.slide_option, "field 'mSlideOption'");
    view = finder.findRequiredView(source, R.id.iv_course, "field 'mIvCourse'");
    target.mIvCourse = finder.castView(view, R.id.iv_course, "field 'mIvCourse'");
    view = finder.findRequiredView(source, R.id.iv_shipin, "field 'mIvShipin'");
    target.mIvShipin = finder.castView(view, R.id.iv_shipin, "field 'mIvShipin'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'mTvTeacher'");
    target.mTvTeacher = finder.castView(view, R.id.tv_teacher, "field 'mTvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.iv_baoming, "field 'mIvBaoming'");
    target.mIvBaoming = finder.castView(view, R.id.iv_baoming, "field 'mIvBaoming'");
    view = finder.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio'");
    target.mIvAudio = finder.castView(view, R.id.iv_audio, "field 'mIvAudio'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views, and the fields must be
   * bound again before any later use.
   */
  @Override public void unbind(T target) {
    target.mDelete = null;
    target.mSlideOption = null;
    target.mIvCourse = null;
    target.mIvShipin = null;
    target.mTvName = null;
    target.mTvTeacher = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mIvBaoming = null;
    target.mIvAudio = null;
  }
}
