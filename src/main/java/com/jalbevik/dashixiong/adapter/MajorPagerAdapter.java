package com.jalbevik.dashixiong.adapter;

import android.support.v4.b.i;
import android.support.v4.b.n;
import android.support.v4.b.q;

import com.jalbevik.dashixiong.fragment.MajorSecondFragment;

/**
 * Two fixed pages. The count comes from titles, so a page added in a also needs a title here.
 */
public class MajorPagerAdapter extends q {

    private String[] titles = {"学术硕士", "专业硕士"};

    public MajorPagerAdapter(n fm) {
        super(fm);
    }

    @Override
    public i a(int position) {
        // The two pages differ only in the first argument, 1 or 2. Any other position yields null.
        if (position == 0)
            return MajorSecondFragment.newInstance(1,1,"");
        if (position == 1)
            return MajorSecondFragment.newInstance(2,1,"");
        return null;
    }

    @Override
    public int b() {
        return titles.length;
    }

    @Override
    public CharSequence c(int position) {
        // Generate title based on item position
        return titles[position];
    }
}
