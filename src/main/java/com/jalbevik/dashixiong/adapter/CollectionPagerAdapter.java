/*
 * Builds the two pages of a collection pager. Position 0 is an ArticleCollectionFragment and
 * position 1 is a CollectionAnswerListFragment, each made through newInstance when the
 * FragmentPagerAdapter asks for it. The page count of 2 in getCount, the switch in getItem and the
 * titles in getPageTitle have to be changed together to add or reorder a page.
 */
package com.jalbevik.dashixiong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.dashixiong.fragment.ArticleCollectionFragment;
import com.jalbevik.dashixiong.fragment.CollectionAnswerListFragment;

public class CollectionPagerAdapter extends FragmentPagerAdapter {


    public CollectionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for any position other than 0 or 1. getCount returns 2, so only those two positions
        // are expected.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = ArticleCollectionFragment.newInstance();
                break;
            case 1:
                fragment = CollectionAnswerListFragment.newInstance();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence result = null;

        switch (position) {
            case 0:
                result = "文章";
                break;
            case 1:
                result = "回答";
                break;
            default:
                // Positions other than 0 and 1 fall back to the base class title. With getCount
                // fixed at 2, the pager never asks for them.
                result =  super.getPageTitle(position);
                break;
        }

        return result;
    }
}
