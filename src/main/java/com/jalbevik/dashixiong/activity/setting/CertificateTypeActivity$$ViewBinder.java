/*
 * Connects the four LinearLayout fields of CertificateTypeActivity to views in an inflated
 * hierarchy, and later releases them. bind looks up each view by its resource id through the
 * Finder as a required view, then casts it to the field's type. The quoted field text is the
 * description the Finder uses when reporting a missing view.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class CertificateTypeActivity$$ViewBinder<T extends CertificateTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_youer, "field 'mLlYouer'");
    target.mLlYouer = finder.castView(view, R.id.ll_youer, "field 'mLlYouer'");
    view = finder.findRequiredView(source, R.id.ll_xiaoxue, "field 'mLlXiaoxue'");
    target.mLlXiaoxue = finder.castView(view, R.id.ll_xiaoxue, "field 'mLlXiaoxue'");
    view = finder.findRequiredView(source, R.id.ll_chuzhong, "field 'mLlChuzhong'");
    target.mLlChuzhong = finder.castView(view, R.id.ll_chuzhong, "field 'mLlChuzhong'");
    view = finder.findRequiredView(source, R.id.ll_gaozhong, "field 'mLlGaozhong'");
    target.mLlGaozhong = finder.castView(view, R.id.ll_gaozhong, "field 'mLlGaozhong'");
  }

  /**
   * Mirrors bind: every field assigned there is set back to null here, so the views are no longer
   * referenced by the target.
   */
  @Override
  public void unbind(T target) {
    target.mLlYouer = null;
    target.mLlXiaoxue = null;
    target.mLlChuzhong = null;
    target.mLlGaozhong = null;
  }
}
