/*
 * Binds ImgFragment's zoomable image and progress bar by id from the source view, failing with a
 * message naming the field when a view is missing or of the wrong type; unbind clears both fields.
 */
package com.jalbevik.dashixiong.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

import uk.co.senab.photoview.PhotoView;

public class ImgFragment$$ViewBinder<T extends com.jalbevik.dashixiong.fragment.ImgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.<PhotoView>castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.<ProgressBar>castView(view, R.id.progressbar, "field 'mProgressbar'");
  }

  /**
   * Runs when the views are released.
   */
  @Override
  public void unbind(T target) {
    target.mImage = null;
    target.mProgressbar = null;
  }
}
