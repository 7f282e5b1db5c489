/*
 * Fills the nine view fields of an ArticleListIntermediary.ArticleViewHolder from one inflated
 * article row, and releases them again. For each field, bind finds the view by id with
 * findRequiredView and converts it with castView to the field's type. The quoted field name is
 * passed as the description used when the lookup or cast fails. unbind sets the same nine fields
 * to null.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;

public class ArticleListIntermediary$ArticleViewHolder$$ViewBinder<T extends ArticleListIntermediary.ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row root passed to ButterKnife.bind. Fields are set one after another, so a
   * failure at one id leaves the following fields unassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'mTvArticleTitle'");
    target.mTvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'mTvArticleTitle'");
    view = finder.findRequiredView(source, R.id.tv_article_summary, "field 'mTvArticleSummary'");
    target.mTvArticleSummary = finder.castView(view, R.id.tv_article_summary, "field 'mTvArticleSummary'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_certificate, "field 'mIvCertificate'");
    target.mIvCertificate = finder.castView(view, R.id.iv_certificate, "field 'mIvCertificate'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'mTvMajor'");
    target.mTvMajor = finder.castView(view, R.id.tv_major, "field 'mTvMajor'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'mTvPraise'");
    target.mTvPraise = finder.castView(view, R.id.tv_praise, "field 'mTvPraise'");
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'mTvComments'");
    target.mTvComments = finder.castView(view, R.id.tv_comments, "field 'mTvComments'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears exactly the references that bind assigned, so the holder no longer points at the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvArticleTitle = null;
    target.mTvArticleSummary = null;
    target.mTvName = null;
    target.mIvCertificate = null;
    target.mTvMajor = null;
    target.mTvTime = null;
    target.mTvPraise = null;
    target.mTvComments = null;
    target.container = null;
  }
}
