package com.jalbevik.dashixiong.ui;

import android.view.MotionEvent;

/**
 * The scroll and touch reporting that ObservableScrollView and ObservableWebView share: each
 * scroll goes to the callbacks with whether it is the first of a gesture and whether a finger is
 * down, and each gesture's end reports the direction of its last scroll.
 */
class ScrollTracker {
    ObservableScrollCallbacks callbacks;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    void onScrollChanged(int scrollY) {
        if (callbacks == null) return;
        callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        firstScroll = false;
        if (scrollY > prevScrollY) {
            scrollState = ScrollState.UP;
        } else if (scrollY < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = scrollY;
    }

    void onTouchEvent(MotionEvent ev) {
        if (callbacks == null) return;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstScroll = dragging = true;
                scrollState = ScrollState.STOP;
                callbacks.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstScroll = dragging = false;
                callbacks.onUpOrCancelMotionEvent(scrollState);
                break;
        }
    }
}
