/*
 * Binds the title and description edit fields of the question form into the target's fields. Both
 * are required, and unbind clears both.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class QuestionDescriptionActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.QuestionDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.question_description, "field 'mQuestionDescription'");
    target.mQuestionDescription = finder.castView(view, R.id.question_description, "field 'mQuestionDescription'");
  }

  @Override
  public void unbind(T target) {
    target.mQuestionTitle = null;
    target.mQuestionDescription = null;
  }
}
