/*
 * Backs a three-tab pager of question lists. The titles array gives both the page count and the
 * tab labels, and each position maps to a QuestionListFragment built with the string "1", "2" or
 * "3" in the same order.
 */
package com.jalbevik.dashixiong.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.dashixiong.fragment.QuestionListFragment;

import java.util.ArrayList;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    public static final String[] titles = {"最新", "精华", "动态"};
    private ArrayList<QuestionListFragment> fragments = new ArrayList<>();

    public ChannelPagerAdapter(FragmentManager fm) {
        super(fm);
        // Fragments are built once in title order and kept, so getItem and getFragment return the same
        // instances.
        fragments.add(QuestionListFragment.newInstance("1"));
        fragments.add(QuestionListFragment.newInstance("2"));
        fragments.add(QuestionListFragment.newInstance("3"));
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return titles[position];
    }

    /**
     * Gives callers direct access to a page's fragment. For example, position 1 returns the
     * fragment built with "2". Positions outside 0..2 throw from ArrayList.get.
     */
    public QuestionListFragment getFragment(int position) {
        return fragments.get(position);
    }
}
