/*
 * Settings screen that shows the cache size and the notification toggle state and leads to the
 * account, about, notification and logout actions. Clearing the cache asks for confirmation, runs
 * on a worker thread and then refreshes the size label on the UI thread. Logout removes the stored
 * user and article rows and returns to IndexActivity. The bus subscription lasts from onStart to
 * onStop, and during that time apiState reacts to login results.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.AboutActivity;
import com.jalbevik.dashixiong.activity.AccountAndSafeActivity;
import com.jalbevik.dashixiong.activity.BaseActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.activity.MessageSettingActivity;
import com.jalbevik.dashixiong.activity.RegisterActivity;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.Article;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

public class SettingsActivity extends BaseActivity {
    @Bind(R.id.tv_cache_size)
    TextView cacheSizeTextView;
    @Bind(R.id.tv_toggle)
    TextView mToggleTextView;

    /**
     * Shared by the cache-clearing and logout flows and by apiState, which dismisses whichever
     * dialog is current.
     */
    private LoadingDialog progressDialog;

    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = View.inflate(this, R.layout.layout_clear_cache_dialog, null);
        TextView okView = (TextView) customView.findViewById(R.id.ok_action);
        TextView cancelView = (TextView) customView.findViewById(R.id.cancel_action);
        builder.setView(customView);
        // show() builds and displays the dialog; the returned instance is the one the custom
        // buttons cancel.
        final AlertDialog dialog = builder.show();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs on its own thread, so the confirmation dialog closes right away
                // while the work continues.
                clearCacheInBackground();
                dialog.cancel();
            }
        });
    }

    private void clearCacheInBackground() {
        progressDialog = new LoadingDialog(this, "正在清除缓存...");
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Clearing happens off the UI thread; the views are touched only in the
                // runOnUiThread block that follows.
                CacheUtils.clearCache(SettingsActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtils.showToast(SettingsActivity.this, "删除成功");
                        // The size is read again after clearing, so the label shows what is left.
                        String result = CacheUtils.getCacheSize(SettingsActivity.this);
                        cacheSizeTextView.setText(result);
                    }
                });
            }
        }.start();
    }

    @OnClick(R.id.about)
    public void about() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void apiState(Result result) {
        // Only the exact login url matches. SUCCESS opens the account screen, NETWORK shows the
        // network error toast, and for any status the progress dialog is dismissed.
        if (ApiUrl.withBaseUrl("/user/login").equals(result.getMessage())) {
            switch (result.getStatus()) {
                case SUCCESS:
                    Intent intent = new Intent();
                    intent.setClass(this, AccountAndSafeActivity.class);
                    startActivity(intent);
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @OnClick(R.id.clear_cache)
    public void clearCache() {
        showClearCacheDialog();
    }

    @OnClick({R.id.btn_logout, R.id.rl_logout})
    public void logout() {
        progressDialog = new LoadingDialog(SettingsActivity.this, "正在退出...");
        progressDialog.show();
        // Every stored User and Article row is removed before the app-wide user is cleared.
        new Delete().from(User.class).execute();
        new Delete().from(Article.class).execute();
        Application.getInstance().updateUser(null);
        PreferencesProvider.getPreferences(this).isEnterHomeActivity(true);
        // CloseScreensEvent is posted on the bus before IndexActivity starts, and finish then
        // closes this screen.
        Application.getInstance().getBus().post(new CloseScreensEvent());
        startActivity(new Intent(this, IndexActivity.class));
        progressDialog.dismiss();
        finish();
    }

    @OnClick(R.id.message_notification)
    public void messageSetting() {
        Intent intent = new Intent(this, MessageSettingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setTitleText("设置");
        // Here the size is computed on the main thread, unlike the clearing step.
        String result = CacheUtils.getCacheSize(this);
        cacheSizeTextView.setText(result);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so apiState only receives results between
        // onStart and onStop.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the label follows the stored preference each time the screen
        // comes back into view.
        boolean toggleReceive = PreferencesProvider.getPreferences(this).receive();
        if (toggleReceive) {
            mToggleTextView.setText("已开启");
        } else {
            mToggleTextView.setText("已关闭");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        bus.register(this);
    }

    @OnClick(R.id.account_and_safe)
    public void setAccountAndSafe() {
        // The account row opens RegisterActivity in reset-password mode, with isStartHome set to
        // false.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("isResetPassword", true);
        intent.putExtra("isStartHome", false);
        startActivity(intent);
    }
}
