/*
 * Binds the video view's surface, play button, time labels, seek bar, zoom button, control bar,
 * progress bar, title bar and default background by id into the target's fields, and sets the same
 * fields back to null on unbind. Each lookup is ButterKnife's required one, so the layout inflated
 * before binding must hold every id. The string passed with each id is the field name that the
 * lookup reports, and castView turns each found view into the declared field type. Unbinding
 * releases the references only; the views and their listeners are left as they are.
 */
package com.jalbevik.dashixiong.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class CustomeVideoView$$ViewBinder<T extends CustomeVideoView> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are written in the same order the host class declares them; CustomeVideoView calls
   * ButterKnife.bind(this) right after inflating, so they are set before its constructor wires
   * listeners.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.videoPlayButton, "field 'mPlayBtn'");
    target.mPlayBtn = finder.castView(view, R.id.videoPlayButton, "field 'mPlayBtn'");
    view = finder.findRequiredView(source, R.id.videoCurrentTimeTextView, "field 'mCurrentTimeTextView'");
    target.mCurrentTimeTextView = finder.castView(view, R.id.videoCurrentTimeTextView, "field 'mCurrentTimeTextView'");
    view = finder.findRequiredView(source, R.id.videoSeekbar, "field 'mSeekbar'");
    target.mSeekbar = finder.castView(view, R.id.videoSeekbar, "field 'mSeekbar'");
    view = finder.findRequiredView(source, R.id.videoTotalTimeTextView, "field 'mTotalTimeTextView'");
    target.mTotalTimeTextView = finder.castView(view, R.id.videoTotalTimeTextView, "field 'mTotalTimeTextView'");
    view = finder.findRequiredView(source, R.id.zoomBtn, "field 'mZoomBtn'");
    target.mZoomBtn = finder.castView(view, R.id.zoomBtn, "field 'mZoomBtn'");
    view = finder.findRequiredView(source, R.id.controlbar, "field 'mControlbar'");
    target.mControlbar = finder.castView(view, R.id.controlbar, "field 'mControlbar'");
    view = finder.findRequiredView(source, R.id.videoProgressBar, "field 'mVideoProgressBar'");
    target.mVideoProgressBar = finder.castView(view, R.id.videoProgressBar, "field 'mVideoProgressBar'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.titleLayout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.default_video_bg, "field 'mDefaultVideoBg'");
    target.mDefaultVideoBg = finder.castView(view, R.id.default_video_bg, "field 'mDefaultVideoBg'");
  }

  /**
   * Nulls the fields for the target only; calling code that still reads them afterwards will get
   * null.
   */
  @Override public void unbind(T target) {
    target.mSurfaceView = null;
    target.mPlayBtn = null;
    target.mCurrentTimeTextView = null;
    target.mSeekbar = null;
    target.mTotalTimeTextView = null;
    target.mZoomBtn = null;
    target.mControlbar = null;
    target.mVideoProgressBar = null;
    target.mTitleLayout = null;
    target.mDefaultVideoBg = null;
  }
}
