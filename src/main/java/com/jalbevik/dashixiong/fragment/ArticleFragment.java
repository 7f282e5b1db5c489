/*
 * Shows all articles as pages in a pager with a tab strip above it. onCreateView inflates the
 * layout and binds the two views, then builds the pager adapter on the child fragment manager so
 * that the page fragments are nested inside this one.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.ArticlePagerAdapter;

/**
 * @Description 所有的文章的列表
 */
public class ArticleFragment extends Fragment {

    private ArticlePagerAdapter pagerAdapter;

    @Bind(R.id.tl_article_type)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    public ArticleFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, view);
        pagerAdapter = new ArticlePagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        // Tabs are first made from the adapter's titles, then setupWithViewPager ties tab
        // selection and page swipes together.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewpager);
        return view;
    }
}
