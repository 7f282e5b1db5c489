/*
 * Connects UserCenterFragment to its inflated layout. bind finds the avatar and nickname views,
 * casts them and stores them in the fragment's fields, then adds click listeners that pass six
 * rows on to the fragment's enter and feedback methods. unbind clears only the two view fields;
 * the click listeners stay on the views. Every lookup uses findRequiredView, so a layout that
 * lacks any of these ids fails in bind.
 */
package com.jalbevik.dashixiong.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

// Generated code from Butter Knife. Do not modify!
public class UserCenterFragment$$ViewBinder<T extends com.jalbevik.dashixiong.fragment.UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView'");
    // castView checks the view against the field's type; a mismatch fails, and the field name
    // appears in the message.
    target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNicknameTextView'");
    target.mNicknameTextView = finder.castView(view, R.id.tv_nickname, "field 'mNicknameTextView'");
    // The view local is reused for each lookup. Clickable rows are not kept in fields, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_userinfo, "method 'enterUserInfo'");
    // Repeated clicks are ignored until the main thread has handled the first one, so a double tap
    // starts only one activity.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.enterUserInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_question, "method 'enterMyQuestionList'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.enterMyQuestionList();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_answer, "method 'enterMyAnswerList'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.enterMyAnswerList();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_collection, "method 'enterMyCollectionList'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.enterMyCollectionList();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_follow, "method 'enterMyFollowList'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.enterMyFollowList();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'feedBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.feedBack();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field references are dropped; the fragment must not touch these views after unbind.
    target.mAvatarImageView = null;
    target.mNicknameTextView = null;
  }
}
