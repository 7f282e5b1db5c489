package com.jalbevik.dashixiong.ui;

import android.view.View;

/**
 * Holder of the scrollable-container contract that ScrollableLayout's helper takes.
 */
public final class TagSelector {

    private TagSelector() {
    }

    public interface OnTagSelectListener {
        /**
         * The view that scrolls inside the container, or null while it has no view.
         */
        View canLoadMore();
    }
}
