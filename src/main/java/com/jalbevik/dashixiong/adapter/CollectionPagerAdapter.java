package com.jalbevik.dashixiong.adapter;

import android.support.v4.b.i;
import android.support.v4.b.n;
import android.support.v4.b.q;

import com.jalbevik.dashixiong.fragment.ArticleCollectionFragment;
import com.jalbevik.dashixiong.fragment.CollectionAnswerListFragment;

/**
 * Two fixed pages: the article collection at position 0 and the answer collection at position 1.
 */
public class CollectionPagerAdapter extends q {


    public CollectionPagerAdapter(n fm) {
        super(fm);
    }

    @Override
    public i a(int position) {

        // Stays null for any position other than 0 or 1. b returns 2, so only those two positions
        // are expected.
        i fragment = null;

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
    public int b() {
        return 2;
    }

    @Override
    public CharSequence c(int position) {

        CharSequence result = null;

        switch (position) {
            case 0:
                result = "文章";
                break;
            case 1:
                result = "回答";
                break;
            default:
                // Positions without a title of their own defer to the superclass.
                result =  super.c(position);
                break;
        }

        return result;
    }
}
