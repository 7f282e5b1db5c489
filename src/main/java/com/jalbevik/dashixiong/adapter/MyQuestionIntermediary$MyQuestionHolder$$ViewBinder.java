/*
 * Connects MyQuestionHolder's title, answer-count and follow-count text fields, and its
 * question_layout container, to their views in a row. bind finds each required id in the source
 * and casts it to the field's type. unbind clears all four fields to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MyQuestionIntermediary$MyQuestionHolder$$ViewBinder<T extends MyQuestionIntermediary.MyQuestionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.answers, "field 'mAnswers'");
    target.mAnswers = finder.castView(view, R.id.answers, "field 'mAnswers'");
    view = finder.findRequiredView(source, R.id.follows, "field 'mFollows'");
    target.mFollows = finder.castView(view, R.id.follows, "field 'mFollows'");
    // questionLayout is the view MyQuestionIntermediary attaches its click listener to, so a row
    // layout without this id fails to bind rather than silently losing navigation.
    view = finder.findRequiredView(source, R.id.question_layout, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.question_layout, "field 'questionLayout'");
  }

  @Override public void unbind(T target) {
    target.mQuestionTitle = null;
    target.mAnswers = null;
    target.mFollows = null;
    target.questionLayout = null;
  }
}
