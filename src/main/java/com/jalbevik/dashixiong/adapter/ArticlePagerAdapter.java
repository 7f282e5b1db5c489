package com.jalbevik.dashixiong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.dashixiong.fragment.ArticleFragment2;
import com.jalbevik.dashixiong.fragment.ArticleListFragment;
import com.jalbevik.dashixiong.fragment.BaseListFragment;

public class ArticlePagerAdapter extends FragmentPagerAdapter {

    /**
     * Both the page count and the titles come from this array. A new title adds a page, and getItem
     * falls back to ArticleFragment2 for any position it does not list.
     */
    public static final String TITLES[] = new String[]{"推荐", "热门"};

    public ArticlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        BaseListFragment fragment = null;

        switch (position) {

            case 0:
                fragment =  ArticleFragment2.newInstance();
                break;
            case 1:
                fragment =  ArticleListFragment.newInstance();
                break;
            default:
                fragment =  ArticleFragment2.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie within TITLES, or this throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
