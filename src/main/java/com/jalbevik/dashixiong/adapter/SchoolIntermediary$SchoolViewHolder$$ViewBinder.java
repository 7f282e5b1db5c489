/*
 * Binds the single tv_name view of a SchoolIntermediary.SchoolViewHolder. bind requires the view
 * in source and casts it into nameTextView, while unbind sets nameTextView to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class SchoolIntermediary$SchoolViewHolder$$ViewBinder<T extends SchoolIntermediary.SchoolViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.tv_name, "field 'nameTextView'");
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
  }
}
