/*
 * Fills QuestionTagActivity's grid and status-layout fields from the layout, and clears them
 * again. bind requires each view id and casts it to the field's type, naming the field in any
 * error; unbind nulls both fields.
 */
package com.jalbevik.dashixiong.activity;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class QuestionTagActivity$$ViewBinder<T extends QuestionTagActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mQuestionTag = finder.castView(finder.findRequiredView(source, R.id.rv_question_tag,
                "field 'mQuestionTag'"), R.id.rv_question_tag, "field 'mQuestionTag'");
        target.mStatusLayout = finder.castView(
                finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'"),
                R.id.status_layout, "field 'mStatusLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mQuestionTag = null;
        target.mStatusLayout = null;

    }
}
