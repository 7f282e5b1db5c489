/*
 * Connects an ask-question row's views to the AskQuestionHolder fields by resource id, and drops
 * those references again. bind looks up each of the five ids in source through the finder, then
 * casts the found view to the field's declared type. The quoted field name only labels the error
 * when a lookup or cast fails. unbind sets the same five fields to null, so the holder no longer
 * refers to the row's views.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class AskQuestionIntermediary$AskQuestionHolder$$ViewBinder<T extends com.jalbevik.dashixiong.adapter.AskQuestionIntermediary.AskQuestionHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answers, "field 'mAnswers'");
    target.mAnswers = finder.castView(view, R.id.answers, "field 'mAnswers'");
    view = finder.findRequiredView(source, R.id.follows, "field 'mFollows'");
    target.mFollows = finder.castView(view, R.id.follows, "field 'mFollows'");
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn'");
    target.mFollowBtn = finder.castView(view, R.id.follow_btn, "field 'mFollowBtn'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.question_layout, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.question_layout, "field 'questionLayout'");
  }

  @Override public void unbind(T target) {
    target.mAnswers = null;
    target.mFollows = null;
    target.mFollowBtn = null;
    target.mQuestionTitle = null;
    target.questionLayout = null;
  }
}
