/*
 * Tracks which item rows are open in openItems and restores each row's front offset whenever it is
 * bound, since recycled holders carry no such state. A touch listener on the front follows
 * horizontal drags, clamped between closed and fully open, and on release setOpen records the
 * result and animates the front there. In single mode opening a row empties the set and rebinds
 * the other open rows so they snap shut.
 */
package com.jalbevik.dashixiong.ui.swipe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jalbevik.dashixiong.ui.recycler.HeaderFooterAdapter;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.ui.swipe.util.SwipeConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * HeaderFooterAdapter whose rows swipe open to an action. In each row the view getSwipeViewId
 * names is a container: its first child is the action (e.g. delete) lying underneath, its last
 * child the front that a left swipe moves aside by the action's width.
 */
public abstract class SwipeSectionAdapter extends HeaderFooterAdapter {

    /**
     * Multiple lets any number of rows stay open at once.
     */
    private SwipeConfig.SwipeMode swipeMode = SwipeConfig.SwipeMode.Multiple;
    /** Open rows, as ItemAdapter positions. */
    private final Set<Integer> openItems = new HashSet<>();

    public SwipeSectionAdapter(RecyclerView.LayoutManager layoutManager, ItemAdapter itemAdapter) {
        super(layoutManager, itemAdapter);
    }

    /**
     * The id of the swipe container in the row at this ItemAdapter position.
     */
    public abstract int getSwipeViewId(int position);

    public void setSwipeMode(SwipeConfig.SwipeMode swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void closeAllItems() {
        openItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemPosition = getItemPosition(position);
        // Header and footer rows have no swipe container.
        if (itemPosition < 0) return;
        View swipeView = holder.itemView.findViewById(getSwipeViewId(itemPosition));
        // Rows whose container is missing or has fewer than two children get no swipe handling.
        if (!(swipeView instanceof ViewGroup) || ((ViewGroup) swipeView).getChildCount() < 2) return;
        ViewGroup container = (ViewGroup) swipeView;
        View action = container.getChildAt(0);
        View front = container.getChildAt(container.getChildCount() - 1);
        front.setTranslationX(openItems.contains(itemPosition) ? -action.getWidth() : 0);
        front.setOnTouchListener(new SwipeTouchListener(holder, action));
    }

    private void setOpen(RecyclerView.ViewHolder holder, View front, View action, boolean open) {
        // Converts the holder's adapter position to the ItemAdapter position that openItems uses
        // as its key.
        int itemPosition = getItemPosition(holder.getAdapterPosition());
        if (open && swipeMode == SwipeConfig.SwipeMode.Single) {
            for (Integer other : openItems) {
                // Stored positions exclude headers, so the header count is added back; the rebind
                // sets those fronts to 0 because the set is cleared next.
                if (other != itemPosition) notifyItemChanged(other + getHeaderCount());
            }
            openItems.clear();
        }
        if (open) {
            openItems.add(itemPosition);
        } else {
            openItems.remove(itemPosition);
        }
        front.animate().translationX(open ? -action.getWidth() : 0);
    }

    private class SwipeTouchListener implements View.OnTouchListener {
        private final RecyclerView.ViewHolder holder;
        private final View action;
        private float downX;
        private float downY;
        private float startTranslation;
        private boolean dragging;

        SwipeTouchListener(RecyclerView.ViewHolder holder, View action) {
            this.holder = holder;
            this.action = action;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTranslation = v.getTranslationX();
                    dragging = false;
                    // Returning false leaves the down to the front's own handling; the rest of the
                    // gesture reaches this listener only if that handling takes the down, as a
                    // clickable view does.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    if (!dragging && Math.abs(dx) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()
                            && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                        dragging = true;
                        // Stops the RecyclerView from taking the gesture as a scroll, and clears
                        // the press and long press so the drag does not also count as a tap.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        v.setPressed(false);
                        v.cancelLongPress();
                    }
                    if (dragging) {
                        // With a 200px action, an open row at -200 dragged 80px right sits at
                        // -120, and any drag further right stops at 0.
                        v.setTranslationX(Math.max(-action.getWidth(), Math.min(0, startTranslation + dx)));
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) return false;
                    dragging = false;
                    // Opens only past half the action width: with 200px, -120 opens and -80
                    // closes; returning true keeps the release from also being handled as a click.
                    setOpen(holder, v, action, v.getTranslationX() < -action.getWidth() / 2f);
                    return true;
            }
            return false;
        }
    }
}
