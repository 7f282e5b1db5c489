/*
 * Swaps a content view supplied by the caller for one shared state panel, a progress bar above a
 * message, built once in the constructor. Each show call hides the content and fills the panel
 * through showState, and showContent reverses that. The panel's tap action is chosen per state:
 * error states go to the retry listener and the empty state to the add-collection listener.
 */
package com.jalbevik.dashixiong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbevik.dashixiong.listener.AddCollectionListener;

/**
 * Shows one state over a content view, which is passed to every call: loading, the content itself,
 * empty with a message, error or network error. Tapping the error states asks the retry listener
 * to load again; tapping the empty state runs the add-collection listener, when one is set.
 */
public class StatusLayout extends FrameLayout {

    public interface RetryLoadDataListener {
        void onRetryLoadData();
    }

    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private RetryLoadDataListener retryLoadDataListener;
    private AddCollectionListener addCollectionListener;

    /**
     * Reads the listener when tapped, so a listener set after an error state appears still gets
     * the tap.
     */
    private final OnClickListener retryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryLoadDataListener != null) retryLoadDataListener.onRetryLoadData();
        }
    };

    private final OnClickListener addCollectionClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (addCollectionListener != null) addCollectionListener.onAddCollection();
        }
    };

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        stateView.addView(progressBar);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xFF8A8A8A);
        // 16dp in pixels, e.g. 32px at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        stateView.addView(messageView);
        stateView.setVisibility(GONE);
        // The panel is added before any children inflated from XML, so it sits first and showState
        // must bring it to the front to draw above them.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRetryLoadDataListener(RetryLoadDataListener listener) {
        this.retryLoadDataListener = listener;
    }

    public void setAddCollectionListener(AddCollectionListener listener) {
        this.addCollectionListener = listener;
    }

    public void showLoading(View contentView) {
        showState(contentView, true, "正在加载...", null);
    }

    public void showContent(View contentView) {
        stateView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    public void showEmpty(View contentView, String message) {
        // The empty state takes taps only if an add-collection listener is set at the time of this
        // call; setting one later does not change an empty state already shown.
        showState(contentView, false, message, addCollectionListener == null ? null : addCollectionClick);
    }

    public void showError(View contentView) {
        showState(contentView, false, "加载失败，点击重试", retryClick);
    }

    public void showNetworkError(View contentView) {
        showState(contentView, false, "网络异常，点击重试", retryClick);
    }

    private void showState(View contentView, boolean loading, String message, OnClickListener click) {
        contentView.setVisibility(GONE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        // setOnClickListener turns clickability on for a listener but leaves it on for null, so it
        // is set from click here to keep loading and listener-less empty states from taking taps.
        stateView.setOnClickListener(click);
        stateView.setClickable(click != null);
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
    }
}
