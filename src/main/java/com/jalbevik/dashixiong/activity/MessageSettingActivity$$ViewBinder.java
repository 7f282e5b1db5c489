/*
 * Binds the three switch views of the message-settings screen into the target's fields. It
 * attaches no listeners. unbind clears the same three fields.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sevenheaven.iosswitch.ShSwitchView;
import com.jalbevik.dashixiong.R;

public class MessageSettingActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_view, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.message_view, "field 'messageView'");
    // Each lookup is required, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tishiyin_view, "field 'mTishiyinView'");
    target.mTishiyinView = finder.castView(view, R.id.tishiyin_view, "field 'mTishiyinView'");
    view = finder.findRequiredView(source, R.id.zhendong_view, "field 'mZhendongView'");
    target.mZhendongView = finder.castView(view, R.id.zhendong_view, "field 'mZhendongView'");
  }

  @Override
  public void unbind(T target) {
    target.messageView = null;
    target.mTishiyinView = null;
    target.mZhendongView = null;
  }
}
