/*
 * Binds the six views of the school-selection layout to the activity's fields and releases them
 * again. bind looks each view up by id with findRequiredView, so a layout lacking any of these ids
 * fails when bind runs, then casts it to the field's declared type; unbind sets every field back
 * to null.
 */
package com.jalbevik.dashixiong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class SelectSchoolActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.SelectSchoolActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field text is used only in the error message when the view is missing or of
        // the wrong type.
        view = finder.findRequiredView(source, R.id.school_edit, "field 'mSchoolEdit'");
        target.mSchoolEdit = finder.castView(view, R.id.school_edit, "field 'mSchoolEdit'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTipsTextView'");
        target.mTipsTextView = finder.castView(view, R.id.tv_tips, "field 'mTipsTextView'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.ll_location, "field 'mLocationLinearLayout'");
        target.mLocationLinearLayout = finder.castView(view, R.id.ll_location, "field 'mLocationLinearLayout'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocationTextView'");
        target.mLocationTextView = finder.castView(view, R.id.tv_location, "field 'mLocationTextView'");
        // divider is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
    }

    @Override
    public void unbind(T target) {
        // Only the references are dropped; the views themselves are left as they are.
        target.mSchoolEdit = null;
        target.mTipsTextView = null;
        target.mRecyclerview = null;
        target.mLocationLinearLayout = null;
        target.mLocationTextView = null;
        target.divider = null;
    }
}
