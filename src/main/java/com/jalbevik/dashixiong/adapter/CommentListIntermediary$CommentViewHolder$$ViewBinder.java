/*
 * Connects a comment row's seven views to the CommentViewHolder fields by resource id, and
 * releases them again. bind looks up each id in source through the finder and casts the view to
 * the field's declared type. The badge field certificate gets the ImageView at iv_certificate, and
 * time gets the TextView at tv_time. The quoted field name only labels the error when a view is
 * missing or of the wrong type.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentListIntermediary$CommentViewHolder$$ViewBinder<T extends com.jalbevik.dashixiong.adapter.CommentListIntermediary.CommentViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.tv_college, "field 'mTvCollege'");
    target.mTvCollege = finder.castView(view, R.id.tv_college, "field 'mTvCollege'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
    view = finder.findRequiredView(source, R.id.iv_certificate, "field 'certificate'");
    target.certificate = finder.castView(view, R.id.iv_certificate, "field 'certificate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
  }

  /**
   * unbind clears all seven fields, so no holder keeps its row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvCollege = null;
    target.mTvContent = null;
    target.mTvReply = null;
    target.certificate = null;
    target.time = null;
  }
}
