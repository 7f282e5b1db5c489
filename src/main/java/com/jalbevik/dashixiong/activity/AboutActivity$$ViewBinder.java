/*
 * Wires AboutActivity's views by id. bind looks up each required view in the given source, stores
 * the four field views on the target, and attaches debounced click listeners that call score,
 * update and comment. Each lookup gets a description of the field or method, which is used in its
 * error when the id is missing. unbind nulls only the four fields and leaves the click listeners
 * on the views.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class AboutActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_score, "field 'mRlScore' and method 'score'");
    target.mRlScore = finder.castView(view, R.id.rl_score, "field 'mRlScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.score();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update_version, "field 'mRlUpdateVersion' and method 'update'");
    target.mRlUpdateVersion = finder.castView(view, R.id.rl_update_version, "field 'mRlUpdateVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.update();
      }
    });
    target.appNameTextView = finder.castView(finder.findRequiredView(source, R.id.app_name, "field 'appNameTextView'"), R.id.app_name, "field 'appNameTextView'");
    target.versionTextView = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'versionTextView'"), R.id.tv_version, "field 'versionTextView'");
    // rl_comment has no field, so it is looked up only to attach the comment listener, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.comment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRlScore = null;
    target.mRlUpdateVersion = null;
    target.appNameTextView = null;
    target.versionTextView = null;
  }
}
