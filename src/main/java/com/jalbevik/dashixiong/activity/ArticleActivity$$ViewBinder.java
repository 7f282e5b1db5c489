/*
 * Wires ArticleActivity to its layout: bind looks up eight ids, stores six of the views in the
 * activity's package-visible fields, and attaches click listeners that call the activity's
 * comment, collect, zan and share methods. The listeners capture target, so clicks reach the same
 * activity instance bind was given. unbind clears the six fields again but leaves the listeners on
 * the views. bind must run after the activity's content view is set, since every lookup is
 * required.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when source lacks that id, so the
   * layout must contain all eight ids used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    ((View) finder.findRequiredView(source, R.id.et_comment, "method 'comment'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.comment();
        }
      });
    target.commentRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview_comment, "field 'commentRecyclerView'"), R.id.recyclerview_comment, "field 'commentRecyclerView'");
    target.mStatusLayout = finder.castView(finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'"), R.id.status_layout, "field 'mStatusLayout'");
    target.contentLayout = finder.castView(finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'");
    // One lookup serves both the collectIcon field and its click listener; iv_praise below is
    // handled the same way.
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'collectIcon' and method 'collect'");
    target.collectIcon = finder.castView(view, R.id.iv_collect, "field 'collectIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.collect();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'praise' and method 'zan'");
    target.praise = finder.castView(view, R.id.iv_praise, "field 'praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.zan();
        }
      });
    target.likeCount = finder.castView(finder.findRequiredView(source, R.id.like_count, "field 'likeCount'"), R.id.like_count, "field 'likeCount'");
    ((View) finder.findRequiredView(source, R.id.iv_share, "method 'share'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.share();
        }
      });
  }

  /**
   * Only fields are cleared; click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.commentRecyclerView = null;
    target.mStatusLayout = null;
    target.contentLayout = null;
    target.collectIcon = null;
    target.praise = null;
    target.likeCount = null;
  }
}
