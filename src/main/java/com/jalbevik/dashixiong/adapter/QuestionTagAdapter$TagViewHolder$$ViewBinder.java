/*
 * Binds the single tv_tag view of a QuestionTagAdapter.TagViewHolder. bind requires the view to
 * exist in source and casts it into mTvTag, while unbind clears mTvTag to null so the holder drops
 * its view reference.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class QuestionTagAdapter$TagViewHolder$$ViewBinder<T extends QuestionTagAdapter.TagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
  }

  @Override public void unbind(T target) {
    target.mTvTag = null;
  }
}
