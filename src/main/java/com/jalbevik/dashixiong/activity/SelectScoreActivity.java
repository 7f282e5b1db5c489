/*
 * Shows a wheel of the scores 1 to 10 with three rows visible and mirrors the chosen score in a
 * text label. Each wheel change builds a new adapter, passing the new index, and sets the label to
 * the entry at that index. The screen closes on any CloseScreensEvent posted on the
 * application-wide bus.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.WheelTextAdapter;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.ui.wheel.OnWheelChangedListener;
import com.jalbevik.dashixiong.ui.wheel.WheelView;

import java.util.Arrays;

public class SelectScoreActivity extends BaseActivity {

    @Bind(R.id.wl_score)
    WheelView mScoreWheelView;

    @Bind(R.id.tv_score)
    TextView mScoreTextView;

    private WheelTextAdapter wheelAdapter;
    /**
     * Wheel entries; the wheel index is used directly as an index into this array.
     */
    private String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private Bus eventBus;

    @Subscribe
    public void complete(CloseScreensEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_score);
        ButterKnife.bind(this);
        mScoreWheelView.setVisibleItems(3);
        // Starts at index 1, the entry "2"; the label is only set by the change listener.
        mScoreWheelView.setCurrentItem(1);
        wheelAdapter = new WheelTextAdapter(this, Arrays.asList(numbers));
        mScoreWheelView.setViewAdapter(wheelAdapter);
        mScoreWheelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The index maps straight into numbers: newValue 0 shows "1" and newValue 9 shows
                // "10".
                wheelAdapter = new WheelTextAdapter(SelectScoreActivity.this, Arrays.asList(numbers), newValue);
                mScoreWheelView.setViewAdapter(wheelAdapter);
                mScoreTextView.setText(numbers[newValue]);
            }
        });
        // Uses the application-wide bus so a CloseScreensEvent closes this screen. It is
        // unregistered in onDestroy.
        eventBus = Application.getInstance().getBus();
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }
}
