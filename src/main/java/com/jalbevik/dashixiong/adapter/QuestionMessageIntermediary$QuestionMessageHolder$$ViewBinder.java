/*
 * Fills and clears the ten view fields of QuestionMessageIntermediary.QuestionMessageHolder. bind
 * resolves each id from the source view with findRequiredView, which fails with the quoted field
 * name if the id is missing. castView then converts the view to the field's type: CircleImageView,
 * ImageView, TextView or LinearLayout. unbind nulls the same fields.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import com.jalbevik.dashixiong.R;

public class QuestionMessageIntermediary$QuestionMessageHolder$$ViewBinder<T extends QuestionMessageIntermediary.QuestionMessageHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the item view passed to QuestionMessageHolder's constructor, which is inflated from
   * item_question_message. Each id is resolved independently, so the order of these lookups does
   * not matter.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'mTvSchool'");
    target.mTvSchool = finder.castView(view, R.id.tv_school, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise'");
    target.mIvPraise = finder.castView(view, R.id.iv_praise, "field 'mIvPraise'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer'");
    target.mTvAnswer = finder.castView(view, R.id.tv_answer, "field 'mTvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
    target.mTvQuestion = finder.castView(view, R.id.tv_question, "field 'mTvQuestion'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    // onBindViewHolder later sets this badge's drawable and visibility from the message's user
    // type.
    view = finder.findRequiredView(source, R.id.iv_type, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.iv_type, "field 'mIvType'");
  }

  /**
   * Clears every bound reference. Any later access to these fields through the holder would hit
   * null, so this must follow the holder's last use.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvSchool = null;
    target.mIvPraise = null;
    target.mTvContent = null;
    target.mTvAnswer = null;
    target.mTvQuestion = null;
    target.mContentLayout = null;
    target.mIvType = null;
  }
}
