/*
 * Binds the tv_title view of a TagArticleAdapter.TagViewHolder. bind requires the view in source
 * and casts it into mTvTitle, and unbind clears mTvTitle to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class TagArticleAdapter$TagViewHolder$$ViewBinder<T extends TagArticleAdapter.TagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
  }
}
