/*
 * Lays out a RecyclerView over LoadMoreAdapter with two empty Collections in single swipe mode,
 * and drags row fronts left with synthetic touch events. A swiped row should rest at minus the
 * width of its delete action, and swiping another row should close the first one.
 */
package com.jalbevik.dashixiong.ui.swipe.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.CollectionListIntermediary;
import com.jalbevik.dashixiong.adapter.LoadMoreAdapter;
import com.jalbevik.dashixiong.model.Collection;
import com.jalbevik.dashixiong.ui.swipe.util.SwipeConfig;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeSectionAdapterTest {
    private RecyclerView list;

    /**
     * A measure and layout at exactly 480 by 800 give the rows real sizes, so the delete action
     * has a width. Idling one second then lets posted animations finish.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View front(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.collection_content);
    }

    /**
     * A press at x 400, moves to 300 and 200, and a release at 200: a 200 px left drag over 30 ms,
     * sent straight to the front view with y held at 10.
     */
    private void swipeLeft(int position) {
        View front = front(position);
        long t = SystemClock.uptimeMillis();
        front.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 10, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 10, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 10, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 10, 0));
        layout();
    }

    @Test
    public void inSingleModeOpeningARowClosesTheOneOpenBefore() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        LoadMoreAdapter adapter = new LoadMoreAdapter(layoutManager, new CollectionListIntermediary(context,
                Arrays.asList(new Collection(), new Collection())));
        adapter.setSwipeMode(SwipeConfig.SwipeMode.Single);
        list = new RecyclerView(context);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        layout();
        // Read after layout. An open row's front is expected to be offset by exactly this much.
        float actionWidth = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).getWidth();

        swipeLeft(0);
        // The 0.5 px tolerance absorbs rounding in the settled translation.
        assertEquals(-actionWidth, front(0).getTranslationX(), 0.5f);

        swipeLeft(1);
        // In single mode, opening row 1 has closed row 0.
        assertEquals(0f, front(0).getTranslationX(), 0.5f);
        assertEquals(-actionWidth, front(1).getTranslationX(), 0.5f);

        // closeAllItems closes the open row; the layout and idle let the closing settle before the
        // check.
        adapter.closeAllItems();
        layout();
        assertEquals(0f, front(1).getTranslationX(), 0.5f);
    }
}
