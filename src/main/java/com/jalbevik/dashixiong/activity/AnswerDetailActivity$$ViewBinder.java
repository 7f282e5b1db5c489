/*
 * Looks up each view that AnswerDetailActivity uses by its layout id, casts it into the matching
 * field of the activity, and hooks the like, collect and share views to the activity's like(),
 * collect() and share() methods. bind must run after the activity's content view is set, since
 * every lookup reads from that view hierarchy; unbind later clears the same fourteen fields so the
 * activity no longer holds the views.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.ObservableScrollView;
import com.jalbevik.dashixiong.ui.ObservableWebView;
import com.jalbevik.dashixiong.ui.StatusLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerDetailActivity$$ViewBinder<T extends AnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the field when the id is absent from the
   * hierarchy, so a layout that drops any of these ids stops binding rather than leaving a null
   * field; castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mQuestionTitle = finder.castView(finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'"), R.id.question_title, "field 'mQuestionTitle'");
    target.mIvAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    target.mAnswerAuthor = finder.castView(finder.findRequiredView(source, R.id.answer_author, "field 'mAnswerAuthor'"), R.id.answer_author, "field 'mAnswerAuthor'");
    target.mAuthorType = finder.castView(finder.findRequiredView(source, R.id.author_type, "field 'mAuthorType'"), R.id.author_type, "field 'mAuthorType'");
    target.mTvSubject = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'"), R.id.tv_subject, "field 'mTvSubject'");
    // The found view serves both the field and the click handler, so it is kept in the local
    // variable; the debouncing listener drops a repeat click that arrives before the next frame,
    // so one tap calls like() once.
    view = finder.findRequiredView(source, R.id.like_nums, "field 'mLikeNums' and method 'like'");
    target.mLikeNums = finder.castView(view, R.id.like_nums, "field 'mLikeNums'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.like();
      }
    });
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'mCollectLayout' and method 'collect'");
    target.mCollectLayout = finder.castView(view, R.id.collect_layout, "field 'mCollectLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.collect();
      }
    });
    view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'share'");
    target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.share();
      }
    });
    target.mStatusLayout = finder.castView(finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'"), R.id.status_layout, "field 'mStatusLayout'");
    target.contentLayout = finder.castView(finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'");
    target.collectText = finder.castView(finder.findRequiredView(source, R.id.tv_collect, "field 'collectText'"), R.id.tv_collect, "field 'collectText'");
    target.mHeaderView = finder.castView(finder.findRequiredView(source, R.id.header, "field 'mHeaderView'"), R.id.header, "field 'mHeaderView'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'"), R.id.scroll, "field 'mScrollView'");
  }

  /**
   * Nulls exactly the fields bind assigned; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mQuestionTitle = null;
    target.mIvAvatar = null;
    target.mAnswerAuthor = null;
    target.mAuthorType = null;
    target.mTvSubject = null;
    target.mLikeNums = null;
    target.mWebView = null;
    target.mCollectLayout = null;
    target.mShareLayout = null;
    target.mStatusLayout = null;
    target.contentLayout = null;
    target.collectText = null;
    target.mHeaderView = null;
    target.mScrollView = null;
  }
}
