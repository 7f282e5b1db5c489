/*
 * Connects the eight views of a message row to the matching fields of a MessageViewHolder. bind
 * looks up each view by id in the source, failing with the quoted field description when a
 * required view is absent, and casts it to the field's type. unbind sets every field back to null
 * so the holder no longer refers to those views.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageIntermediary$MessageViewHolder$$ViewBinder<T extends MessageIntermediary.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast needs iv_avatar to be a CircleImageView in the layout, not just any ImageView.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise'");
    target.mIvPraise = finder.castView(view, R.id.iv_praise, "field 'mIvPraise'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'mTvArticleTitle'");
    target.mTvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'mTvArticleTitle'");
    // content_layout must be a LinearLayout. MessageIntermediary puts both click and long-click
    // listeners on it.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.tv_my_content, "field 'myContent'");
    target.myContent = finder.castView(view, R.id.tv_my_content, "field 'myContent'");
  }

  /**
   * After this call, any use of the holder's view fields throws NullPointerException until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvPraise = null;
    target.mTvContent = null;
    target.mTvArticleTitle = null;
    target.contentLayout = null;
    target.myContent = null;
  }
}
