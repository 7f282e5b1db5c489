/*
 * Binds the score wheel and the score label to the activity's fields by id, failing when bind runs
 * if either view is missing, and sets both fields back to null on unbind.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.wheel.WheelView;

public class SelectScoreActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.SelectScoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wl_score, "field 'mScoreWheelView'");
        // castView checks the found view against the field's type, here WheelView, before it is
        // assigned.
        target.mScoreWheelView = finder.castView(view, R.id.wl_score, "field 'mScoreWheelView'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'mScoreTextView'");
        target.mScoreTextView = finder.castView(view, R.id.tv_score, "field 'mScoreTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mScoreWheelView = null;
        target.mScoreTextView = null;
    }
}
