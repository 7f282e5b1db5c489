/*
 * Binds CollectionActivity's tab strip and pager. bind finds each required id in the source and
 * casts the view onto mTlArticleType and mViewpager. unbind nulls both fields so the activity
 * keeps no view references after unbinding.
 */
package com.jalbevik.dashixiong.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_article_type, "field 'mTlArticleType'");
    target.mTlArticleType = finder.castView(view, R.id.tl_article_type, "field 'mTlArticleType'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override public void unbind(T target) {
    target.mTlArticleType = null;
    target.mViewpager = null;
  }
}
