/*
 * Binds the HomeActivity layout's views into the activity's fields and connects the four tab rows
 * to its select methods. bind looks up each id in source through the Finder, casts the view to the
 * field's declared type and stores it. unbind clears those seven fields again but leaves the click
 * listeners on the views. Each description string is used only in the error raised when a view is
 * missing or has the wrong type.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// findRequiredView fails instead of returning null, so a layout missing one of these ids
		// stops binding at that id and leaves the later fields unset.
		view = finder.findRequiredView(source, R.id.realtabcontent, "field 'mRealTabContent'");
		target.mRealTabContent = finder.castView(view, R.id.realtabcontent, "field 'mRealTabContent'");

		view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabhost'");
		target.mTabhost = finder.castView(view, android.R.id.tabhost, "field 'mTabhost'");

		view = finder.findRequiredView(source, R.id.tab_article, "field 'mArticleTab'");
		target.mArticleTab = finder.castView(view, R.id.tab_article, "field 'mArticleTab'");

		view = finder.findRequiredView(source, R.id.tab_discuss, "field 'mDiscussTab'");
		target.mDiscussTab = finder.castView(view, R.id.tab_discuss, "field 'mDiscussTab'");

		view = finder.findRequiredView(source, R.id.tab_message, "field 'mMessageTab'");
		target.mMessageTab = finder.castView(view, R.id.tab_message, "field 'mMessageTab'");

		view = finder.findRequiredView(source, R.id.tab_usercenter, "field 'mUserCenterTab'");
		target.mUserCenterTab = finder.castView(view, R.id.tab_usercenter, "field 'mUserCenterTab'");

		view = finder.findRequiredView(source, R.id.tv_count, "field 'mCountTextView'");
		target.mCountTextView = finder.castView(view, R.id.tv_count, "field 'mCountTextView'");

		// The clicks go on the rl_ row containers, not on the tab_ text views bound above, so
		// tapping anywhere on a row selects its tab; DebouncingOnClickListener drops a repeat
		// click that arrives before it re-enables itself.
		view = finder.findRequiredView(source, R.id.rl_tab_article, "method 'selectArticleTab'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.selectArticleTab();
			}
		});

		view = finder.findRequiredView(source, R.id.rl_tab_discuss, "method 'selectDiscussTab'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.selectDiscussTab();
			}
		});

		view = finder.findRequiredView(source, R.id.rl_tab_message, "method 'selectMessageTab'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.selectMessageTab();
			}
		});

		view = finder.findRequiredView(source, R.id.rl_tab_usercenter, "method 'selectUserCenterTab'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.selectUserCenterTab();
			}
		});

	}

	/**
	 * Only the field references are nulled, so the activity stops holding the views; the listeners
	 * attached in bind are not removed.
	 */
	@Override
	public void unbind(T target) {
		target.mRealTabContent = null;
		target.mTabhost = null;
		target.mArticleTab = null;
		target.mDiscussTab = null;
		target.mMessageTab = null;
		target.mUserCenterTab = null;
		target.mCountTextView = null;

	}
}
