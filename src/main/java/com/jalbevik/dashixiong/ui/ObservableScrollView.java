/*
 * ScrollView that passes its vertical offsets and touch events to a ScrollTracker, which turns
 * them into ObservableScrollCallbacks reports. The callbacks live on the tracker, so they are set
 * through setScrollViewCallbacks.
 */
package com.jalbevik.dashixiong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling and the start and end of each touch gesture.
 */
public class ObservableScrollView extends ScrollView {

    private final ScrollTracker tracker = new ScrollTracker();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollCallbacks callbacks) {
        tracker.callbacks = callbacks;
    }

    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new vertical offset t is forwarded; horizontal scrolling is not reported.
        tracker.onScrollChanged(t);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees each event before the ScrollView and its children handle it, including
        // events they go on to consume.
        tracker.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
