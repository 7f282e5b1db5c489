/*
 * Lets the user choose arts (文科) or science (理科). Tapping a row shows that row's check image and
 * hides the other one. It then stores "1" or "2" through PreferencesProvider and calls the
 * inherited checkAndNavigate. Between onCreate and onDestroy the screen listens on the shared bus
 * for API results and for CloseScreensEvent, and the latter finishes it.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

/**
 * 选择文理科 Activity
 */
public class SelectWenLiActivity extends CompleteInfoActivity {
    @Bind(R.id.select_wenke)
    ImageView mSelectWenke;
    @Bind(R.id.rl_wenke)
    RelativeLayout mRlWenke;
    @Bind(R.id.select_like)
    ImageView mSelectLike;
    @Bind(R.id.rl_like)
    RelativeLayout mRlLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wenli);
        ButterKnife.bind(this);

        setTitleText("选择文理科");

        // Paired with unregister in onDestroy. Without that call, this instance would stay
        // subscribed after it is destroyed.
        bus.register(this);
    }

    @Override
    @Subscribe
    public void apiEvent(Result result) {
        super.apiEvent(result);
    }

    /**
     * Any CloseScreensEvent received here closes this screen.
     */
    @Subscribe
    public void complete(CloseScreensEvent p){
        finish();
    }

    @OnClick(R.id.rl_wenke)
    public void selectWenKe() {
        // The two check images stay mutually exclusive: after either tap, exactly one of them is
        // visible.
        mSelectWenke.setVisibility(View.VISIBLE);
        mSelectLike.setVisibility(View.GONE);

        // 文科
        PreferencesProvider.getPreferences(this).wenli("1");
        checkAndNavigate();
    }

    @OnClick(R.id.rl_like)
    public void selectLiKe() {
        mSelectWenke.setVisibility(View.GONE);
        mSelectLike.setVisibility(View.VISIBLE);

        // 理科
        PreferencesProvider.getPreferences(this).wenli("2");
        checkAndNavigate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
