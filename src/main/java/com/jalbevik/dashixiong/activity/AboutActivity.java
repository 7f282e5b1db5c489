/*
 * Runs the About screen. onCreate inflates the layout, binds views, shows the app name and version
 * from Application.getVersionName, and prepares a loading dialog and a Umeng feedback agent. The
 * update row shows the dialog and starts UpdateManager.checkUpdate; the dialog closes on the next
 * Result posted on the bus while the activity is registered. The score row opens the app's market
 * details page, and the comment row opens the feedback screen.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.UpdateManager;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.rl_score)
    RelativeLayout mRlScore;
    @Bind(R.id.rl_update_version)
    RelativeLayout mRlUpdateVersion;
    @Bind(R.id.app_name)
    TextView appNameTextView;
    @Bind(R.id.tv_version)
    TextView versionTextView;
    private com.umeng.fb.FeedbackAgent feedbackAgent;
    private LoadingDialog progressDialog;


    /**
     * Dismisses the dialog on any Result event, whatever its message or status.
     */
    @Subscribe
    public void apiEvent(Result event) {
        progressDialog.dismiss();
    }

    @OnClick(R.id.rl_score)
    public void score() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK makes the market view start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.rl_update_version)
    public void update() {
        progressDialog.show();
        UpdateManager.checkUpdate(this, true);
    }

    @OnClick(R.id.rl_comment)
    public void comment() {
        feedbackAgent.startFeedbackActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setTitleText("关于");
        appNameTextView.setText(getResources().getString(R.string.app_name) + " " + Application.getVersionName());
        versionTextView.setText("V" + Application.getVersionName());
        progressDialog = new LoadingDialog(this, "正在检查...");
        feedbackAgent = new com.umeng.fb.FeedbackAgent(this);
        // Paired with bus.unregister(this) in onDestroy, so this covers the whole activity lifetime,
        // including while stopped.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
