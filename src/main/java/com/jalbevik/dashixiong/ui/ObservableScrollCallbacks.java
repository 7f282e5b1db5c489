package com.jalbevik.dashixiong.ui;

/**
 * Scroll and touch reports of ObservableScrollView and ObservableWebView.
 */
public interface ObservableScrollCallbacks {

    /**
     * firstScroll is true for the first report after a down event; dragging while the finger is
     * down.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
