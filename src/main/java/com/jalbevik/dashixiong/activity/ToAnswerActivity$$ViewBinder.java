/*
 * Binds ToAnswerActivity's image, camera, title and editor views by resource id through
 * ButterKnife's Finder, and routes taps on the image and camera views to selectImage and
 * openCamera. The click listeners are DebouncingOnClickListener, so a second tap that arrives in
 * quick succession is dropped. findRequiredView fails when an id is absent from the bound layout.
 * unbind only nulls the four fields; listeners already set on the views remain.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class ToAnswerActivity$$ViewBinder<T extends ToAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg' and method 'selectImage'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectImage();
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "field 'mCamera' and method 'openCamera'");
    target.mCamera = finder.castView(view, R.id.camera, "field 'mCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.richEditor, "field 'mRichEditor'");
    target.mRichEditor = finder.castView(view, R.id.richEditor, "field 'mRichEditor'");
  }

  @Override public void unbind(T target) {
    target.mImg = null;
    target.mCamera = null;
    target.mTitle = null;
    target.mRichEditor = null;
  }
}
