/*
 * Binds the fragment's list and status views. bind finds each id in the source through the Finder,
 * which requires the view and casts it to the field's type, and unbind nulls both fields again.
 */
package com.jalbevik.dashixiong.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.StatusLayout;

public class ArticleCollectionFragment$$ViewBinder<T extends ArticleCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field so that a missing or wrongly typed view can be reported against
    // it.
    view = finder.findRequiredView(source, R.id.collection_list, "field 'mCollectionList'");
    target.mCollectionList = finder.castView(view, R.id.collection_list, "field 'mCollectionList'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
  }

  @Override public void unbind(T target) {
    target.mCollectionList = null;
    target.mStatusLayout = null;
  }
}
