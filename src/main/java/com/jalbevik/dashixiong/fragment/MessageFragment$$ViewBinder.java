/*
 * Binds the six text views of MessageFragment's two message rows and attaches click handlers to
 * the two row containers. Each row shows a count, a title and a creation time. A click on the
 * first row calls enterArticleMessage, and a click on the second calls enterDiscussMessage. The
 * handlers are DebouncingOnClickListeners, so taps in quick succession produce only one call.
 * unbind nulls only the text view fields, because the row containers are never stored on the
 * fragment.
 */
package com.jalbevik.dashixiong.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_count1, "field 'mTvMessageCount1'");
    target.mTvMessageCount1 = finder.<TextView>castView(view, R.id.tv_message_count1, "field 'mTvMessageCount1'");
    view = finder.findRequiredView(source, R.id.tv_message_title1, "field 'mTvMessageTitle1'");
    target.mTvMessageTitle1 = finder.<TextView>castView(view, R.id.tv_message_title1, "field 'mTvMessageTitle1'");
    view = finder.findRequiredView(source, R.id.tv_message_createtime1, "field 'mTvMessageCreatetime1'");
    target.mTvMessageCreatetime1 = finder.<TextView>castView(view, R.id.tv_message_createtime1, "field 'mTvMessageCreatetime1'");
    view = finder.findRequiredView(source, R.id.tv_message_count2, "field 'mTvMessageCount2'");
    target.mTvMessageCount2 = finder.<TextView>castView(view, R.id.tv_message_count2, "field 'mTvMessageCount2'");
    view = finder.findRequiredView(source, R.id.tv_message_title2, "field 'mTvMessageTitle2'");
    target.mTvMessageTitle2 = finder.<TextView>castView(view, R.id.tv_message_title2, "field 'mTvMessageTitle2'");
    view = finder.findRequiredView(source, R.id.tv_message_createtime2, "field 'mTvMessageCreatetime2'");
    target.mTvMessageCreatetime2 = finder.<TextView>castView(view, R.id.tv_message_createtime2, "field 'mTvMessageCreatetime2'");
    // The row is looked up only to attach its listener, and the quoted method name appears in the
    // error if rl_message1 is missing.
    view = finder.findRequiredView(source, R.id.rl_message1, "method 'enterArticleMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.enterArticleMessage();
        }
      });
    // Same as the first row, but the tap goes to the discussion message handler.
    view = finder.findRequiredView(source, R.id.rl_message2, "method 'enterDiscussMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.enterDiscussMessage();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTvMessageCount1 = null;
    target.mTvMessageTitle1 = null;
    target.mTvMessageCreatetime1 = null;
    target.mTvMessageCount2 = null;
    target.mTvMessageTitle2 = null;
    target.mTvMessageCreatetime2 = null;
  }
}
