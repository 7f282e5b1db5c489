/*
 * Drives an EndlessScrollListener whose layout manager reads its item count and last visible
 * position from two mutable fields, so each onScrolled call sees whatever the test set last. Every
 * callback is appended to calls, and the final assertion checks the whole sequence in order.
 */
package com.jalbevik.dashixiong.listener;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    /**
     * Read by the anonymous layout manager on each scroll, so changing these between calls stands
     * in for the list growing and the user moving through it.
     */
    private int itemCount = 10;
    private int lastVisible = 3;
    private final List<String> calls = new ArrayList<>();

    @Test
    public void asksForEachNextPageOnceWhenScrollingDownNearTheEnd() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView view = new RecyclerView(context);
        EndlessScrollListener listener = new EndlessScrollListener(new LinearLayoutManager(context) {
            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public int findLastVisibleItemPosition() {
                return lastVisible;
            }
        }) {
            @Override
            public void onLoadMore(int page) {
                calls.add("load " + page);
            }

            @Override
            public void onScrollUp() {
                calls.add("up");
            }

            @Override
            public void onScrollDown() {
                calls.add("down");
            }
        };
        // With row 3 of 10 last visible, a downward scroll gives only "down".
        listener.onScrolled(view, 0, 5);
        lastVisible = 7;
        // With row 7 of 10 the same scroll also asks for page 2; the identical call after it gives
        // "down" alone, so a page is asked for once.
        listener.onScrolled(view, 0, 5);
        listener.onScrolled(view, 0, 5);
        // A negative dy gives "up"; after the list grows to 20 the next upward scroll still only
        // reports "up".
        listener.onScrolled(view, 0, -5);
        itemCount = 20;
        listener.onScrolled(view, 0, -5);
        lastVisible = 17;
        // Reaching row 17 of the grown list asks for page 3.
        listener.onScrolled(view, 0, 5);
        assertEquals(Arrays.asList("down", "down", "load 2", "down", "up", "up", "down", "load 3"), calls);
    }
}
