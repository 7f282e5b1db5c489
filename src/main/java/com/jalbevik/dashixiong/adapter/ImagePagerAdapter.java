package com.jalbevik.dashixiong.adapter;

import android.support.v4.b.i;
import android.support.v4.b.n;
import android.support.v4.b.q;

import com.jalbevik.dashixiong.fragment.ImgFragment;

import java.util.ArrayList;

/**
 * One ImgFragment page per image string. The page count follows the caller's list.
 */
public class ImagePagerAdapter extends q {

    private ArrayList<String> images;

    public ImagePagerAdapter(n fm, ArrayList<String> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public i a(int position) {
        // position must be below images.size().
        return ImgFragment.newInstance(images.get(position));
    }

    @Override
    public int b() {
        return images.size();
    }
}
