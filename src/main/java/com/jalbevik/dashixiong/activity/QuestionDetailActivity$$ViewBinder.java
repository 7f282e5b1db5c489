/*
 * Binds the three views QuestionDetailActivity needs from its layout into its fields, and clears
 * them again. bind looks up each id through the finder as a required view and casts it to the
 * field's type, using the quoted field name in any error. unbind sets the same three fields to
 * null.
 */
package com.jalbevik.dashixiong.activity;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRvAnswer = finder.castView(finder.findRequiredView(
                source, R.id.rv_answer, "field 'mRvAnswer'"), R.id.rv_answer, "field 'mRvAnswer'");
        target.mStatusLayout = finder.castView(finder.findRequiredView(
                source, R.id.status_layout, "field 'mStatusLayout'"),
                R.id.status_layout, "field 'mStatusLayout'");
        target.contentLayout = finder.castView(finder.findRequiredView(
                source, R.id.content_layout, "field 'contentLayout'"),
                R.id.content_layout, "field 'contentLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRvAnswer = null;
        target.mStatusLayout = null;
        target.contentLayout = null;
    }
}
