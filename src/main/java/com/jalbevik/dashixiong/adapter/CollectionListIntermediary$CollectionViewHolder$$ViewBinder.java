/*
 * Connects a collection row's six views to the CollectionViewHolder fields by resource id, and
 * releases them again. bind looks up each id in source through the finder and casts the result to
 * the field's own type, so the avatar field receives a CircleImageView and the content field a
 * LinearLayout. The quoted field name only labels the error when a view is absent or of another
 * type. unbind nulls the same six fields.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CollectionListIntermediary$CollectionViewHolder$$ViewBinder<T extends com.jalbevik.dashixiong.adapter.CollectionListIntermediary.CollectionViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'mTvArticleTitle'");
    target.mTvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'mTvArticleTitle'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.collection_content, "field 'collectionContent'");
    target.collectionContent = finder.castView(view, R.id.collection_content, "field 'collectionContent'");
  }

  /**
   * After unbind every field is null, so the holder must be bound again before its views are used.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvArticleTitle = null;
    target.delete = null;
    target.collectionContent = null;
  }
}
