package com.jalbevik.dashixiong.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbevik.dashixiong.ui.wheel.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing visibleItems items with the current one in the middle. Dragging moves the
 * current item by one for every item height dragged; each change is reported to the changing
 * listeners.
 */
public class WheelView extends LinearLayout {

    private int visibleItems = 5;
    private int currentItem;
    private WheelAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelAdapter adapter) {
        viewAdapter = adapter;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Takes an index within the adapter's items (any index before an adapter is set).
     */
    public void setCurrentItem(int index) {
        if (viewAdapter != null && (index < 0 || index >= viewAdapter.getItemCount())) return;
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Lays out the rows around the current item; rows before the first or after the last item
     * are blank.
     */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) return;
        for (int i = currentItem - visibleItems / 2; i <= currentItem + (visibleItems - 1) / 2; i++) {
            View row = viewAdapter.getItemView(i, null, this);
            if (row == null) {
                row = viewAdapter.getItemView(0, null, this);
                row.setVisibility(INVISIBLE);
            }
            addView(row);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                if (itemHeight > 0 && Math.abs(dragged) >= itemHeight) {
                    int steps = (int) (dragged / itemHeight);
                    dragged -= steps * itemHeight;
                    // dragging down brings the earlier items into the middle
                    setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemCount() - 1, currentItem - steps)));
                }
                return true;
        }
        return true;
    }
}
