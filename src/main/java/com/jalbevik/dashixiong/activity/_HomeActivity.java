/*
 * Home screen with tabbed article pages, a left drawer menu, the stored user's avatar and unread
 * message count, and a search entry. It extends FragmentActivity rather than BaseActivity, so it
 * does its own bus registration and has none of the shared action bar or analytics hooks. onCreate
 * fills the views from the stored user, and later UserHolder events on the Otto bus refresh the
 * count and avatar; a CloseScreensEvent finishes the screen when the stored preference allows it.
 * Back must be pressed twice within two seconds to leave.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.ArticlePagerAdapter;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.UpdateManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

import rx.subscriptions.CompositeSubscription;

public class _HomeActivity extends FragmentActivity {

    private Handler handler = new Handler();
    private Runnable hideNetworkErrorTask = new Runnable() {
        @Override
        public void run() {
            networkError.setVisibility(View.GONE);
        }
    };
    @Bind(R.id.iv_top_avatar)
    CircleImageView avatarImageView;
    @Bind(R.id.tl_article_type)
    TabLayout tabLayout;
    private ArticlePagerAdapter pagerAdapter;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.ll_open_menu)
    RelativeLayout openMenu;
    @Bind(R.id.ll_network_error)
    LinearLayout networkError;
    @Bind(R.id.tv_count)
    TextView countTextView;

    private Bus bus;
    private ImageLoader imageLoader;
    private CompositeSubscription subscriptions;
    private User user;

    /**
     * Must run after ButterKnife.bind, since it uses the bound pager and tab layout. The right
     * drawer is locked closed, and one adapter feeds both the pager and the tabs so they stay in
     * step.
     */
    private void initViewPager() throws NoSuchFieldException, IllegalAccessException {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
        // A transparent scrim color leaves the area outside the drawer undimmed.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewpager);
    }

    private void initDrawer() {
        // The first child of the drawer layout is taken as the main content. slideOffset runs from
        // 0 (closed) to 1 (open), and scale is its complement. At offset 0.5 the scale is 0.5, the
        // drawer is scaled to 0.85 with alpha 0.8, and the content is shifted by half the drawer
        // width and scaled to 0.9. Fully open gives drawer 1.0, alpha 1.0 and content 0.8; fully
        // closed gives drawer 0.7, alpha 0.6 and content 1.0.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View content = mDrawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;

                // Only a drawer tagged LEFT is animated; each drawer view needs a non-null tag
                // because equals is called on it.
                if (drawerView.getTag().equals("LEFT")) {

                    float leftScale = 1 - 0.3f * scale;

                    drawerView.setScaleX(leftScale);
                    drawerView.setScaleY(leftScale);
                    drawerView.setAlpha(0.6f + 0.4f * (1 - scale));
                    content.setTranslationX(
                            drawerView.getMeasuredWidth() * (1 - scale));
                    // Pivoting on the left edge at mid-height makes the content shrink toward its
                    // left side as it slides right.
                    content.setPivotX(0);
                    content.setPivotY(
                            content.getMeasuredHeight() / 2);
                    content.invalidate();
                    content.setScaleX(rightScale);
                    content.setScaleY(rightScale);
                    // The menu button fades out as the drawer opens.
                    openMenu.setAlpha(1 - slideOffset);

                }

            }

            @Override
            public void onDrawerClosed(View v) {
                // Relocks the right drawer after any drawer closes.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerOpened(View v) {

            }

            @Override
            public void onDrawerStateChanged(int state) {
            }
        });
    }

    @Subscribe
    public void complete(CloseScreensEvent data){
        // Finishes only when the stored isEnterHomeActivity preference is true.
        if (PreferencesProvider.getPreferences(this).isEnterHomeActivity()){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_home);
        ButterKnife.bind(this);
        try {
            initViewPager();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        initDrawer();
        bus = Application.getInstance().getBus();
        bus.register(this);
        user = Application.getInstance().getStoredUser();
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(user.getAvatar(), avatarImageView);
        // The count view is shown only for a positive count; otherwise it keeps its layout
        // visibility.
        if (user.getMessageCount()>0){
            countTextView.setVisibility(View.VISIBLE);
            countTextView.setText(user.getMessageCount()+"");
        }
        UpdateManager.checkUpdate(this,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    private int backPressCount = 0;

    /**
     * Each back press raises the counter and schedules a Timer task that resets it to 0 after 2000
     * ms. Presses at 0 s and 1.5 s reach 2 and finish the screen; presses at 0 s and 2.5 s see the
     * reset in between, so the second press counts as 1 and shows the toast again. The method
     * returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            backPressCount++;
            if (backPressCount == 1){
                Toast.makeText(this, "再点一次返回键退出大师兄", Toast.LENGTH_SHORT).show();

            }

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 2000);
            if (backPressCount == 2){
                finish();
            }

        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the left drawer so the screen does not come back with it open.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Only opens the left drawer; it never closes one.
     */
    @OnClick(R.id.ll_open_menu)
    public void toggleMenu(View view) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.et_search)
    public void serchArticle() {
        startActivity(new Intent(this, SearchActivity.class));
        EventTracker.trackResearchHome(this);
    }
    @Subscribe
    public void userEvent(UserHolder userHolder) {
        // This local shadows the user field, which the event does not update.
        User user = userHolder.getUser();
        if (user != null) {
            int messageCount = user.getMessageCount();
            // A zero or negative count hides the badge, and its text is still updated.
            if (messageCount > 0) {
                countTextView.setVisibility(View.VISIBLE);
                countTextView.setText(user.getMessageCount() + "");
            } else {
                countTextView.setVisibility(View.GONE);
                countTextView.setText(user.getMessageCount() + "");
            }
            if (!TextUtils.isEmpty(user.getAvatar())){
                if (user.getAvatar().startsWith("http://") || user.getAvatar().startsWith("https://")){
                    imageLoader.displayImage(user.getAvatar(), avatarImageView);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(user.getAvatar());
                    avatarImageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
