/*
 * Tests StatusLayout's states against a plain content view. A state's message is found by its
 * text, and tapping that message's parent stands in for a user tap. Counters record calls to the
 * retry and add-collection listeners.
 */
package com.jalbevik.dashixiong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.dashixiong.listener.AddCollectionListener;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusLayoutTest {
    private StatusLayout status;
    private View content;
    private int retries;
    private int adds;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        status = new StatusLayout(context);
        content = new View(context);
    }

    /** The shown message with this text, or null when none is shown. */
    private TextView message(String text) {
        ArrayList<View> found = new ArrayList<>();
        status.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    private boolean tap(String text) {
        // performClick returns true only when a click listener is set. Tapping text that is not
        // shown throws NullPointerException.
        return ((View) message(text).getParent()).performClick();
    }

    @Test
    public void eachStateHidesTheContentAndErrorsRetryOnTap() {
        status.setRetryLoadDataListener(new StatusLayout.RetryLoadDataListener() {
            @Override
            public void onRetryLoadData() {
                retries++;
            }
        });
        status.showLoading(content);
        // Loading hides the content view.
        assertEquals(View.GONE, content.getVisibility());

        status.showError(content);
        // The error and network-error states each call the retry listener once on tap, giving 2.
        tap("加载失败，点击重试");
        status.showNetworkError(content);
        tap("网络异常，点击重试");
        assertEquals(2, retries);

        status.showEmpty(content, "暂时没有数据");
        // With no AddCollectionListener set, the empty message has no click handler: the tap
        // returns false and no retry runs.
        assertFalse(tap("暂时没有数据"));
        assertEquals(2, retries);

        status.showContent(content);
        assertEquals(View.VISIBLE, content.getVisibility());
        // Back on content, the empty message is no longer among the visible views.
        assertNull(message("暂时没有数据"));
    }

    @Test
    public void emptyStateRunsTheAddCollectionListenerOnTap() {
        status.setAddCollectionListener(new AddCollectionListener() {
            @Override
            public void onAddCollection() {
                adds++;
            }
        });
        status.showEmpty(content, "还没有收藏的宝贝，请点击添加！");
        // With the listener set, tapping the empty message runs it once.
        tap("还没有收藏的宝贝，请点击添加！");
        assertEquals(1, adds);
    }
}
