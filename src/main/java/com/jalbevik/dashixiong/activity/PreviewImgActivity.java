/*
 * Full-screen preview of a list of images passed in the intent. onCreate gives the "imgs" list to
 * an ImagePagerAdapter, links the circle indicator to the pager and jumps to the requested start
 * page. A tap on the pager closes the screen.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.ImagePagerAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class PreviewImgActivity extends AppCompatActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.indicator)
    CircleIndicator mIndicator;

    private int position;
    private ImagePagerAdapter imageAdapter;
    private ArrayList<String> imageUrls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        ButterKnife.bind(this);
        imageUrls = getIntent().getStringArrayListExtra("imgs");
        // A missing "position" extra defaults to 0, the first image.
        position = getIntent().getIntExtra("position", 0);
        imageAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        mViewpager.setAdapter(imageAdapter);
        mIndicator.setViewPager(mViewpager);
        // Page 0 is already shown after setAdapter, so a jump is needed only for other values. For
        // example, position 2 opens on the third image.
        if (position != 0) {
            mViewpager.setCurrentItem(position);
        }


    }

    @OnClick(R.id.viewpager)
    public void finishPreview() {
        finish();
    }
}
