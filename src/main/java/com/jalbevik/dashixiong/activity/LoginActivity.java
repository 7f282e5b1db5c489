/*
 * Login screen that checks phone and password, sends a login request and moves on once the server
 * answers. login runs the FormValidator rules from the field annotations, hands a UserRequest to
 * LoginApi and shows a loading dialog. The answer comes back later as a Result on the event bus,
 * which is why the activity registers in onCreate and unregisters in onDestroy. apiState then
 * picks the next screen from the returned user's profile and finishes this one. A text watcher
 * shows or hides the clear icon, and see toggles whether the password is shown.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.LoginCompleteEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import info.hoang8f.widget.FButton;

public class LoginActivity extends BaseActivity {

    /**
     * Order 1 then 2 makes the empty check run before the pattern. The pattern needs exactly 11
     * digits, a leading 1 and a second digit of 3, 4, 5, 7 or 8: "13812345678" passes, while
     * "12812345678" fails on the second digit.
     */
    @NotEmpty(messageId = R.string.phone_can_not_empty, order = 1)
    @RegExp(value = "^[1][34578][0-9]{9}$", messageId = R.string.phone_format_error, order = 2)
    @Bind(R.id.et_phone)

    EditText mPhoneEditText;
    @Bind(R.id.iv_delete)
    ImageView mDeleteImageView;

    /**
     * Order 3 puts the password check after both phone rules.
     */
    @NotEmpty(messageId = R.string.password_can_not_empty, order = 3)
    @Bind(R.id.et_password)
    EditText mPasswordEditText;
    @Bind(R.id.iv_see)
    ImageView mSeeImageView;
    @Bind(R.id.tv_forget_password)
    TextView mForgetPasswordTextView;
    @Bind(R.id.btn_login)
    FButton mLoginButton;
    /**
     * A new dialog is created for each login attempt, so this field can still be null when a login
     * Result arrives; apiState checks for that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before the next line, which uses mPhoneEditText.
        ButterKnife.bind(this);
        setTitleText("登录");
        mPhoneEditText.addTextChangedListener(new DeleteVisibilityWatcher());
        // Without this registration neither apiState nor complete receives any events.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);

    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        // Emptying the text also fires the watcher, whose afterTextChanged hides the clear icon
        // again.
        mPhoneEditText.setText("");
    }

    @OnClick(R.id.iv_see)
    public void see() {
        // Hidden: TYPE_TEXT_VARIATION_PASSWORD, visible: TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        int inputType = mPasswordEditText.getInputType();
        // Only the exact hidden form matches. Any other input type falls to the else branch and
        // becomes hidden, including one this method never set.
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mSeeImageView.setImageResource(R.drawable.ic_eye_selected);
        } else {
            mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mSeeImageView.setImageResource(R.drawable.ic_eye);
        }

    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPassword() {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, RegisterActivity.class);
        // The forgot-password link opens the same RegisterActivity screen, with this boolean extra
        // set to true.
        intent.putExtra("isResetPassword", true);
        startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // If any rule fails, SimpleErrorPopupCallback reports it and nothing is sent, so no dialog
        // appears.
        if (FormValidator.validate(this, new SimpleErrorPopupCallback(this))) {
            String phone = mPhoneEditText.getText().toString().trim();
            // Trimming drops leading and trailing spaces from both values before they go into the
            // request.
            String password = mPasswordEditText.getText().toString().trim();
            UserRequest userRequest = new UserRequest();
            userRequest.setPhone(phone);
            userRequest.setUserPass(password);
            // No result is returned here; the outcome arrives later through apiState.
            new LoginApi().handleLogin(userRequest);
            loadingDialog = new LoadingDialog(this, "正在登陆...");
            loadingDialog.show();

        }

    }

    /**
     * Shows the clear icon once the phone text is non-empty and hides it once the text is empty.
     * The show and the hide happen in two different callbacks.
     */
    private class DeleteVisibilityWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mDeleteImageView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mDeleteImageView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void apiState(Result result) {
        // The bus carries Results for every request, so only a Result whose message equals the
        // full login URL is handled.
        if (ApiUrl.withBaseUrl("/user/login").equals(result.getMessage())) {
            switch (result.getStatus()) {
                case SUCCESS:
                    // On SUCCESS with a null user, nothing navigates and the activity stays open,
                    // but the dialog is still dismissed below.
                    User user = (User) result.getData();
                    if (user != null) {
                        PreferencesProvider.getPreferences(this).isEnterHomeActivity(true);
                        Intent intent = new Intent();
                        // The checks run in order and the first empty field wins. A user without
                        // an avatar goes to FixInfoActivity even if the exam type is also empty. A
                        // user with an avatar but no exam type goes to IdentificationActivity, and
                        // one with both goes to HomeActivity.
                        if (TextUtils.isEmpty(user.getAvatar())) {
                            intent.setClass(LoginActivity.this, FixInfoActivity.class);
                            startActivity(intent);
                        } else if (TextUtils.isEmpty(user.getExamType())) {
                            intent.setClass(LoginActivity.this, IdentificationActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(LoginActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                        PreferencesProvider.getPreferences(this).isChange(false);
                        PreferencesProvider.getPreferences(this).isChangeExamType(false);
                        // This activity's own complete subscriber is registered on the same bus,
                        // so it also receives this event.
                        Application.getInstance().getBus().post(new LoginCompleteEvent());
                        EventTracker.trackLoginRegister(this);
                        finish();
                    }

                    break;
                // Statuses other than SUCCESS and NETWORK show no message; only the dialog below
                // is dismissed.
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            // This runs for every login Result, whatever its status.
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }

    }

    @Subscribe
    public void complete(LoginCompleteEvent loginCompleteEvent) {
        finish();
    }

}
