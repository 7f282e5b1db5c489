/*
 * Binds ArticleFragment's tab strip and pager by id from the given source view, failing with a
 * message naming the field when a view is missing or of the wrong type; unbind clears both fields.
 */
package com.jalbevik.dashixiong.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ArticleFragment$$ViewBinder<T extends com.jalbevik.dashixiong.fragment.ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup and the cast share one field label, which is the text shown in any failure
    // message.
    view = finder.findRequiredView(source, R.id.tl_article_type, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_article_type, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.mViewpager = null;
  }
}
