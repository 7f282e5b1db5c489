/*
 * Shows one ImgFragment per string in the list handed to the constructor, passing that string to
 * ImgFragment.newInstance. The list is kept by reference, so getCount always reflects its current
 * size.
 */
package com.jalbevik.dashixiong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.dashixiong.fragment.ImgFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> images;

    public ImagePagerAdapter(FragmentManager fm, ArrayList<String> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the list, so it must be below images.size().
        return ImgFragment.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
