/*
 * Shows collection pages in a ViewPager with matching tabs, and titles the screen by whose
 * collection it is. onCreate reads the userId extra, picks the title, then attaches
 * CollectionPagerAdapter to both the pager and the tab strip.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.CollectionPagerAdapter;

public class CollectionActivity extends BaseActivity {


    @Bind(R.id.tl_article_type)
    TabLayout mTlArticleType;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    private CollectionPagerAdapter pagerAdapter;
    /**
     * Public and set from the launching intent; it is null when the intent has no "userId" extra.
     */
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        showActionLayout();
        userId=getIntent().getStringExtra("userId");
        // A missing or empty userId leaves the title unset. Otherwise the title depends on whether
        // userId equals the logged-in user's id.
        if(!TextUtils.isEmpty(userId)){
            if(user.getUserId().equals(userId)){
                setTitleText("我的收藏");
            }else{
                setTitleText("ta的收藏");
            }
        }
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        mTlArticleType.setTabsFromPagerAdapter(pagerAdapter);
        mTlArticleType.setupWithViewPager(mViewpager);
    }


}
