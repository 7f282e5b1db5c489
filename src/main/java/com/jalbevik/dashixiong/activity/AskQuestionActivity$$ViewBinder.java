/*
 * Connects AskQuestionActivity's title field and result list to its layout. bind looks up each id
 * in the source and casts the view onto the target's field, and unbind clears both fields so the
 * activity keeps no view references.
 */
package com.jalbevik.dashixiong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class AskQuestionActivity$$ViewBinder<T extends AskQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not accept a missing view, so the layout must contain both
    // question_title and rv_question.
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.rv_question, "field 'mRvQuestion'");
    target.mRvQuestion = finder.castView(view, R.id.rv_question, "field 'mRvQuestion'");
  }

  @Override public void unbind(T target) {
    target.mQuestionTitle = null;
    target.mRvQuestion = null;
  }
}
