/*
 * Binds _HomeActivity's avatar, tab layout, view pager, drawer layout, menu button, network error
 * banner and message count views by resource id through ButterKnife's Finder. Taps on the menu
 * button go to toggleMenu with the tapped view, and taps on the search field go to serchArticle.
 * Both use DebouncingOnClickListener, which drops a repeat tap that arrives in quick succession.
 * findRequiredView fails when an id is missing from the layout.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class _HomeActivity$$ViewBinder<T extends _HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top_avatar, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.iv_top_avatar, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.tl_article_type, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_article_type, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.id_drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.id_drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.ll_open_menu, "field 'openMenu' and method 'toggleMenu'");
    target.openMenu = finder.castView(view, R.id.ll_open_menu, "field 'openMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toggleMenu(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'networkError'");
    target.networkError = finder.castView(view, R.id.ll_network_error, "field 'networkError'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'countTextView'");
    target.countTextView = finder.castView(view, R.id.tv_count, "field 'countTextView'");
    // The search field is looked up only to attach its listener; no field is stored for it.
    view = finder.findRequiredView(source, R.id.et_search, "method 'serchArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.serchArticle();
      }
    });
  }

  /**
   * Nulls the seven bound fields; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.tabLayout = null;
    target.mViewpager = null;
    target.mDrawerLayout = null;
    target.openMenu = null;
    target.networkError = null;
    target.countTextView = null;
  }
}
