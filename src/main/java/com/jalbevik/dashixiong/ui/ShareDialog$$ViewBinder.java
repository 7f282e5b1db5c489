/*
 * Fills ShareDialog's five share rows and its cancel label from the inflated share layout. Each
 * field is looked up by its id as a required view and cast to the field's declared type,
 * LinearLayout or TextView. unbind then drops every reference. Finder and ViewBinder come from
 * ButterKnife, which calls bind and unbind for the dialog.
 */
package com.jalbevik.dashixiong.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field that will be reported if the id is absent or
   * the view has the wrong type, so the dialog is never left half bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat'");
    target.mLlWechat = finder.castView(view, R.id.ll_wechat, "field 'mLlWechat'");
    view = finder.findRequiredView(source, R.id.ll_wechat_friend, "field 'mLlWechatFriend'");
    target.mLlWechatFriend = finder.castView(view, R.id.ll_wechat_friend, "field 'mLlWechatFriend'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    view = finder.findRequiredView(source, R.id.ll_qzon, "field 'mLlQzon'");
    target.mLlQzon = finder.castView(view, R.id.ll_qzon, "field 'mLlQzon'");
    view = finder.findRequiredView(source, R.id.ll_weibo, "field 'mLlWeibo'");
    target.mLlWeibo = finder.castView(view, R.id.ll_weibo, "field 'mLlWeibo'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
  }

  /**
   * Clears all six fields; after this any click wiring in ShareDialog must not run until bind is
   * called again.
   */
  @Override public void unbind(T target) {
    target.mLlWechat = null;
    target.mLlWechatFriend = null;
    target.mLlQq = null;
    target.mLlQzon = null;
    target.mLlWeibo = null;
    target.mCancel = null;
  }
}
