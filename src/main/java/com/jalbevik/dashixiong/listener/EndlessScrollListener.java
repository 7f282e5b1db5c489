package com.jalbevik.dashixiong.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reports the scroll direction and asks for the next page when a downward scroll shows one of the
 * last VISIBLE_THRESHOLD + 1 items. After asking it waits until the item count changes, so one
 * page is asked for once.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 2;

    private LinearLayoutManager layoutManager;
    private boolean loading = false;
    private int previousTotal = 0;
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount != previousTotal) {
            loading = false;
        }
        if (!loading && dy > 0
                && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1 - VISIBLE_THRESHOLD) {
            loading = true;
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    /**
     * @param page the number of the page asked for, 2 for the first call
     */
    public abstract void onLoadMore(int page);

    public abstract void onScrollUp();

    public abstract void onScrollDown();
}
