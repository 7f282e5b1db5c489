/*
 * Fills FocusIntermediary.FocusHolder's four text fields (question title, answer count, follower
 * count and unfollow button) from the matching views found in the source, casting each to its
 * field type and labelling each lookup with the quoted field name; unbind sets all four fields
 * back to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class FocusIntermediary$FocusHolder$$ViewBinder<T extends FocusIntermediary.FocusHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mQuestionTitle = finder.castView((View) finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'"), R.id.question_title, "field 'mQuestionTitle'");
    target.mAnswers = finder.castView((View) finder.findRequiredView(source, R.id.answers, "field 'mAnswers'"), R.id.answers, "field 'mAnswers'");
    target.mFollows = finder.castView((View) finder.findRequiredView(source, R.id.follows, "field 'mFollows'"), R.id.follows, "field 'mFollows'");
    target.mUnfollow = finder.castView((View) finder.findRequiredView(source, R.id.unfollow, "field 'mUnfollow'"), R.id.unfollow, "field 'mUnfollow'");
  }

  @Override public void unbind(T target) {
    target.mQuestionTitle = null;
    target.mAnswers = null;
    target.mFollows = null;
    target.mUnfollow = null;
  }
}
