/*
 * Connects MyAnswerHolder's two text fields to the question_title and answer_desc views of a row.
 * bind looks up each id in the source, fails if the view is absent, and casts it to the field's
 * type. unbind sets both fields back to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MyAnswerIntermediary$MyAnswerHolder$$ViewBinder<T extends MyAnswerIntermediary.MyAnswerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.answer_desc, "field 'mAnswerDesc'");
    target.mAnswerDesc = finder.castView(view, R.id.answer_desc, "field 'mAnswerDesc'");
  }

  @Override public void unbind(T target) {
    target.mQuestionTitle = null;
    target.mAnswerDesc = null;
  }
}
