/*
 * WebView counterpart of ObservableScrollView: a ScrollTracker receives its vertical scroll
 * offsets and every dispatched touch event and reports them through the callbacks given to
 * setScrollViewCallbacks.
 */
package com.jalbevik.dashixiong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling and the start and end of each touch gesture.
 */
public class ObservableWebView extends WebView {

    private final ScrollTracker tracker = new ScrollTracker();

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollCallbacks callbacks) {
        tracker.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        tracker.onScrollChanged(t);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tracker.onTouchEvent(ev);
        // Tracked before the WebView handles the event, whatever the page content then does with
        // it.
        return super.dispatchTouchEvent(ev);
    }
}
