/*
 * Base activity for screens that use a custom action bar: it swaps the support action bar's title
 * for an inflated layout with a back button, title, right-hand text, right icon and search field,
 * then routes their clicks. onCreate loads the Application singleton, the stored user and the
 * event bus before it builds the bar, so subclasses must call super.onCreate before any title or
 * visibility setter. Rx subscriptions given to addSubscription are released in onDestroy, and
 * pause and resume are reported to MobclickAgent.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.umeng.analytics.MobclickAgent;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.setting.SettingsActivity;
import com.jalbevik.dashixiong.model.User;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    /**
     * Left public so subclasses and their bus handlers can recolor it directly.
     */
    public TextView rightTitle;
    private RelativeLayout searchLayout;
    private RelativeLayout actionLayout;
    private EditText searchEdit;
    private ImageView rightIcon;
    protected Application app;
    protected User user;
    protected Bus bus;

    private ActionBar actionBar;
    private ActionBar.LayoutParams actionBarParams;

    /**
     * Created lazily by addSubscription, so it stays null when a screen never adds one; onDestroy
     * checks for that.
     */
    private CompositeSubscription subscriptions;

    /**
     * Needs the activity theme to supply a support action bar, since the result of
     * getSupportActionBar is used without a null check.
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setElevation(0.0f);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = View.inflate(this, R.layout.custome_actionbar, null);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        rightTitle = (TextView) view.findViewById(R.id.tv_right_title);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        actionLayout = (RelativeLayout) view.findViewById(R.id.rl_action);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
        searchEdit = (EditText) view.findViewById(R.id.et_search);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right);
        // MATCH_PARENT in both directions with centered gravity makes the custom view fill the
        // whole bar.
        actionBarParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // Hiding the default title and home views and enabling the custom view leaves the inflated
        // layout as the bar's only content.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view, actionBarParams);

        backButton.setOnClickListener(this);
        // The title gets this listener too, but onClick has no case for its id, so a title tap
        // falls to default and does nothing.
        titleView.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        bus = Application.getInstance().getBus();

    }

    /**
     * color is a color resource id, resolved through getResources, not an ARGB value.
     */
    public void setRightTitle(String title, int color) {
        rightTitle.setTextColor(getResources().getColor(color));
        rightTitle.setText(title);
        rightTitle.setVisibility(View.VISIBLE);
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);

    }

    /**
     * Same as setRightTitle but always uses the article_item_article_title color.
     */
    public void showRightTitle(String title){
        rightTitle.setText(title);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setTextColor(getResources().getColor(R.color.article_item_article_title));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Hook for a tap on the right-hand text; the base version does nothing and subclasses override
     * it.
     */
    public void onRightTitleClick() {

    }


    /**
     * The action layout and the search layout are shown one at a time; each of these two methods
     * hides the other.
     */
    protected void showActionLayout() {
        searchLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
    }

    protected void showSearchLayout() {
        searchLayout.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click; only the search and icon cases give it a target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_right:
                intent.setClass(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_right_title:
                onRightTitleClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = Application.getInstance();
        // user is a snapshot taken at creation; getCurrentUser reads the stored user again on
        // every call.
        user = app.getStoredUser();
        bus = Application.getInstance().getBus();
        initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public void hideRightTitle() {
        rightTitle.setVisibility(View.GONE);
    }

    public void showRightIcon() {
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void hideRightIcon() {
        // INVISIBLE keeps the icon's space in the bar, unlike the GONE used by hideRightTitle and
        // hideBackButton.
        rightIcon.setVisibility(View.INVISIBLE);
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    protected User getCurrentUser() {
        return app.getStoredUser();
    }
}
