/*
 * Copies the nine views of one answer row into the fields of an AnswerIntermediary.AnswerHolder,
 * and clears them again. bind looks up each id under the source with findRequiredView, then casts
 * the result to the field's declared type with castView. The quoted field name is the description
 * the finder reports if a view is absent or of the wrong type. unbind sets the same nine fields
 * back to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class AnswerIntermediary$AnswerHolder$$ViewBinder<T extends AnswerIntermediary.AnswerHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls handles one field, in layout order. A missing required id throws at that
   * field and stops binding, so the fields after it stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.iv_certificate, "field 'mIvCertificate'");
    target.mIvCertificate = finder.castView(view, R.id.iv_certificate, "field 'mIvCertificate'");
    view = finder.findRequiredView(source, R.id.tv_college, "field 'mTvCollege'");
    target.mTvCollege = finder.castView(view, R.id.tv_college, "field 'mTvCollege'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'mSettingLayout'");
    target.mSettingLayout = finder.castView(view, R.id.setting_layout, "field 'mSettingLayout'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer'");
    target.mTvAnswer = finder.castView(view, R.id.tv_answer, "field 'mTvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.answer_layout, "field 'answerLayout'");
  }

  /**
   * Releases the holder's view references, touching exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mIvCertificate = null;
    target.mTvCollege = null;
    target.mTvTime = null;
    target.mSettingLayout = null;
    target.mTvAnswer = null;
    target.mTvLike = null;
    target.answerLayout = null;
  }
}
