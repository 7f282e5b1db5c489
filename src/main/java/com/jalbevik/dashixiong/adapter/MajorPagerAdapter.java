package com.jalbevik.dashixiong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.dashixiong.fragment.MajorSecondFragment;

/**
 * Two fixed pages. The count comes from titles, so a page added in getItem also needs a title here.
 */
public class MajorPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"学术硕士", "专业硕士"};

    public MajorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The two pages differ only in the first argument, 1 or 2. Any other position yields null.
        if (position == 0)
            return MajorSecondFragment.newInstance(1,1,"");
        if (position == 1)
            return MajorSecondFragment.newInstance(2,1,"");
        return null;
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
}
