/*
 * Puts FixInfoActivity's views from a layout source into the target's fields and attaches its
 * click handlers, then clears those fields on unbind. Each view is looked up by id and cast to its
 * field's type. The delete icon calls delete(), and both the avatar row and the avatar image call
 * changeAvatar(). Clicks go through debouncing listeners, so a second tap that arrives before the
 * next frame is dropped.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FixInfoActivity$$ViewBinder<T extends FixInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mNicknameEditText'");
    target.mNicknameEditText = finder.castView(view, R.id.et_nickname, "field 'mNicknameEditText'");
    // One view gets both a field and a click handler, so the lookup text names both for the
    // message shown when the id is absent.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDeleteImageView' and method 'delete'");
    target.mDeleteImageView = finder.castView(view, R.id.iv_delete, "field 'mDeleteImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_avatar, "field 'mAvatarLinearLayout' and method 'changeAvatar'");
    target.mAvatarLinearLayout = finder.castView(view, R.id.ll_avatar, "field 'mAvatarLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView' and method 'changeAvatar'");
    target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.root, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.mNicknameEditText = null;
    target.mDeleteImageView = null;
    target.mAvatarLinearLayout = null;
    target.mAvatarImageView = null;
    target.rootLayout = null;
  }
}
