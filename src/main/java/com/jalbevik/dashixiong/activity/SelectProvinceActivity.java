/*
 * Lists provinces for the user to pick from, with a title chosen by user type. Three seconds after
 * creation, the guide text and the list slide upward together over one second. The adapter
 * receives the isChange intent extra. While registered on the bus, the activity hands API results
 * to its parent and finishes on CompleteEvent. onDestroy cancels the pending animation,
 * unregisters and unbinds the views, in that order.
 */
package com.jalbevik.dashixiong.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.ProvinceAdapter;
import com.jalbevik.dashixiong.data.CompleteEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;

public class SelectProvinceActivity extends CompleteInfoActivity {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.tv_guide)
    TextView guideTextView;

    private ProvinceAdapter provinceAdapter;

    /**
     * Read once from the "isChange" extra, false when absent, and handed to the adapter.
     */
    private boolean isChange;

    private LinearLayoutManager layoutManager;

    /**
     * Created in onCreate on the main thread, so the posted animation task runs there too, where
     * views may be animated.
     */
    private Handler handler;

    // Slides the guide text and the list up by the guide's height plus its top margin
    private Runnable guideAnimationTask = new Runnable() {
        @Override
        public void run() {
            // The guide view is null once ButterKnife.unbind has run, and then nothing is
            // animated.
            if (guideTextView != null) {
                int guideHeight = guideTextView.getHeight();
                // The cast assumes the guide sits in a LinearLayout and throws ClassCastException
                // otherwise. For example, a height of 60 px and a top margin of 20 px move both
                // views to -80 px.
                int guideMarginTop = ((LinearLayout.LayoutParams) guideTextView.getLayoutParams()).topMargin;
                float recyclerViewTranslationY = guideHeight + guideMarginTop;
                // With a single value, each animator runs from the view's current translationY to
                // that target.
                ObjectAnimator guideAnimator = ObjectAnimator.ofFloat(guideTextView, "translationY",
                        new float[]{-recyclerViewTranslationY});
                ObjectAnimator recyclerViewAnimator = ObjectAnimator.ofFloat(mRecyclerview, "translationY",
                        new float[]{-recyclerViewTranslationY});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(1000);
                animatorSet.playTogether(guideAnimator, recyclerViewAnimator);
                animatorSet.start();
            }
        }
    };

    @Override
    @Subscribe
    public void apiEvent(Result result) {
        super.apiEvent(result);
    }

    @Subscribe
    public void complete(CompleteEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
        ButterKnife.bind(this);
        // For a userType other than "1" or "2", the title is left as it was.
        if ("1".equals(userType)) {
            setTitleText("选择省份");
        } else if ("2".equals(userType)) {
            setTitleText("考试省份");
        }
        isChange = getIntent().getBooleanExtra("isChange", false);
        provinceAdapter = new ProvinceAdapter(this, isChange);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(provinceAdapter);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this));

        BusRegistrar.register(this);

        handler = new Handler();
        // The task runs 3000 ms after creation unless onDestroy removes it first.
        handler.postDelayed(guideAnimationTask, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending task is removed before the views are unbound, so it does not start after the
        // activity is destroyed.
        handler.removeCallbacks(guideAnimationTask);
        BusRegistrar.unregister(this);
        ButterKnife.unbind(this);
    }
}
