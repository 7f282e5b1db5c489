/*
 * Binds the image-preview pager and its indicator into the target's fields. A tap on the pager is
 * routed to finishPreview. unbind clears both fields.
 */
package com.jalbevik.dashixiong.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

import me.relex.circleindicator.CircleIndicator;

public class PreviewImgActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.PreviewImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The click listener is attached to the ViewPager itself rather than to any page inside it.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager' and method 'finishPreview'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mViewpager = null;
    target.mIndicator = null;
  }
}
