/*
 * Shows a tab strip over a pager of MajorPagerAdapter pages, with a guide text above them that
 * slides out of view after a delay. onCreateView binds the views, wires one adapter to both the
 * pager and the tabs, then posts slideUpRunnable on a Handler to run three seconds later.
 * onDestroyView removes that pending post before it unbinds the views.
 */
package com.jalbevik.dashixiong.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.MajorPagerAdapter;

public class MajorFirstFragment extends Fragment {

    @Bind(R.id.tabLayout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    @Bind(R.id.tv_guide)
    TextView  guideTextView;

    /**
     * Built from the child fragment manager, so the pages are fragments nested inside this one.
     */
    private MajorPagerAdapter adapter;

    /**
     * Created in onCreateView, so the delayed runnable runs on the thread that built the view.
     */
    private Handler           handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_major, container, false);
        ButterKnife.bind(this, view);

        adapter = new MajorPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(adapter);

        mTablayout.setTabsFromPagerAdapter(adapter);
        // Tabs take their titles from the same adapter instance that the pager shows, which keeps
        // tab and page counts equal.
        mTablayout.setupWithViewPager(mViewpager);

        handler = new Handler();
        handler.postDelayed(slideUpRunnable, 3000);

        return view;
    }

    // Slides the guide text out of view and moves the tabs and pager up by the same distance.
    private Runnable slideUpRunnable = new Runnable() {

        @Override
        public void run() {
            // The null check skips the animation once the binder has cleared the views.
            if (guideTextView != null) {
                int h = guideTextView.getHeight();
                int topMargin = ((LinearLayout.LayoutParams) guideTextView.getLayoutParams()).topMargin;
                // The distance is the guide's height plus its top margin. For example, a 40 px
                // guide with an 8 px margin moves all three views up 48 px, so the guide leaves
                // its slot completely and the tabs take its place.
                int animDistance = h + topMargin;
                ObjectAnimator guideAnimator = ObjectAnimator.ofFloat(guideTextView, "translationY", -animDistance);
                ObjectAnimator tabsAnimator = ObjectAnimator.ofFloat(mTablayout, "translationY", -animDistance);
                ObjectAnimator pagerAnimator = ObjectAnimator.ofFloat(mViewpager, "translationY", -animDistance);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(1000);
                animatorSet.playTogether(guideAnimator, tabsAnimator, pagerAnimator);
                animatorSet.start();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending runnable before unbinding stops it from animating views of a layout
        // that is being torn down.
        handler.removeCallbacks(slideUpRunnable);
        ButterKnife.unbind(this);
    }

}
