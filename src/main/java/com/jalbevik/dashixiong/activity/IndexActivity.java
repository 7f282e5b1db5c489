/*
 * Entry screen offering login, registration and, when the caller asks for it, guest access. Login
 * and register only open their screens. Guest shows a loading dialog and starts a guest-login
 * request, whose Result arrives later on the app bus in apiEvent. The activity registers with the
 * bus in onCreate, before any click can send a request, and unregisters in onDestroy. Because it
 * extends FragmentActivity, it gets the bus from Application instead of using BusRegistrar.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import info.hoang8f.widget.FButton;

public class IndexActivity extends FragmentActivity {

    @Bind(R.id.tv_guest) TextView mGuestTextView;
    @Bind(R.id.btn_login) FButton mLoginButton;
    @Bind(R.id.btn_register) TextView mRegisterButton;
    private LoadingDialog loadingDialog;
    private Bus bus;
    private boolean showGuestEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // With the "isShowSee" extra true, the guest entry is shown and the enter-home flag is
        // set, so a running HomeActivity finishes on the next CloseScreensEvent. The default of
        // false hides the guest entry.
        showGuestEntry = getIntent().getBooleanExtra("isShowSee", false);
        if (showGuestEntry) {
            mGuestTextView.setVisibility(View.VISIBLE);
            PreferencesProvider.getPreferences(this).isEnterHomeActivity(true);
        } else {
            mGuestTextView.setVisibility(View.GONE);
        }
        loadingDialog = new LoadingDialog(this, "加载信息...");
        bus = Application.getInstance().getBus();
        bus.register(this);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        startActivity(new Intent( IndexActivity.this , LoginActivity.class));
    }

    @OnClick(R.id.btn_register)
    public void register() {
        startActivity(new Intent(IndexActivity.this, RegisterActivity.class));
    }

    @OnClick(R.id.tv_guest)
    public void guest() {
        EventTracker.trackTouristLogin(this);
        // The dialog is dismissed in apiEvent only when a Result for the guest-login URL arrives.
        loadingDialog.show();
        UserRequest request = new UserRequest();
        LoginApi api = new LoginApi();
        api.handleGuestLogin(request);
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        finish();
    }

    @Subscribe
    public void apiEvent(Result result) {
        // Results are matched by a message equal to the full guest-login URL; Results for other
        // requests reach this method too and are ignored, leaving the dialog as it is.
        if (result.getMessage().equals(ApiUrl.withBaseUrl("/user/guestLogin"))) {
            switch (result.getStatus()) {
                case SUCCESS:
                    // On success the identity screen opens, both change flags are cleared and this
                    // screen finishes.
                    IndexActivity.this.startActivity(new Intent(this, IdentificationActivity.class));
                    PreferencesProvider.getPreferences(this).isChange(false);
                    PreferencesProvider.getPreferences(this).isChangeExamType(false);
                    finish();
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
                // Any other status shows no message; it only leads to the dialog being dismissed
                // below.
                default:
                    break;
            }
            // Runs for every status of a matching Result.
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
