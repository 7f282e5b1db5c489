/*
 * Binds DiscussFragment's tag grid, tab strip, pager, divider and scrollable container by id from
 * the source view, failing with a message naming the field when a view is missing or cannot be
 * cast. unbind clears all five references.
 */
package com.jalbevik.dashixiong.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.ScrollableLayout;

public class DiscussFragment$$ViewBinder<T extends com.jalbevik.dashixiong.fragment.DiscussFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to its field's type, with the same label used in any
    // failure message.
    view = finder.findRequiredView(source, R.id.rv_question_tag, "field 'mQuestionTag'");
    target.mQuestionTag = finder.<RecyclerView>castView(view, R.id.rv_question_tag, "field 'mQuestionTag'");
    view = finder.findRequiredView(source, R.id.question_type_layout, "field 'mQuestionTypeLayout'");
    target.mQuestionTypeLayout = finder.<TabLayout>castView(view, R.id.question_type_layout, "field 'mQuestionTypeLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider is kept as a plain View, so no cast is needed.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollableLayout'");
    target.mScrollableLayout = finder.<ScrollableLayout>castView(view, R.id.scroll_layout, "field 'mScrollableLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mQuestionTag = null;
    target.mQuestionTypeLayout = null;
    target.mViewpager = null;
    target.divider = null;
    target.mScrollableLayout = null;
  }
}
