/*
 * Binds the three views that MajorFirstFragment uses on bind, and clears the same fields on
 * unbind. Each view is looked up by id and cast to its field's type. The quoted string names the
 * field, so a missing or wrongly typed view fails with a message that names it.
 */
package com.jalbevik.dashixiong.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class MajorFirstFragment$$ViewBinder<T extends MajorFirstFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTablayout'");
    target.mTablayout = finder.<TabLayout>castView(view, R.id.tabLayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tv_guide, "field 'guideTextView'");
    target.guideTextView = finder.<TextView>castView(view, R.id.tv_guide, "field 'guideTextView'");
  }

  /**
   * Nulling the fields drops the fragment's references to the destroyed layout, and
   * MajorFirstFragment's slide-up runnable checks guideTextView for null so that it does nothing
   * after this has run.
   */
  @Override public void unbind(T target) {
    target.mTablayout = null;
    target.mViewpager = null;
    target.guideTextView = null;
  }
}
