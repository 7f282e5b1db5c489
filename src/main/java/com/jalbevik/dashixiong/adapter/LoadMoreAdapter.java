/*
 * A SwipeSectionAdapter that wraps the given layout manager and ItemAdapter, and gives
 * R.id.collection_layout as the swipe view id for every row position.
 */
package com.jalbevik.dashixiong.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.ui.swipe.adapter.SwipeSectionAdapter;

public class LoadMoreAdapter  extends SwipeSectionAdapter {


    public LoadMoreAdapter(RecyclerView.LayoutManager layoutManager, ItemAdapter itemAdapter) {
        super(layoutManager, itemAdapter);
    }

    @Override
    public int getSwipeViewId(int position) {
        return R.id.collection_layout;
    }
}
