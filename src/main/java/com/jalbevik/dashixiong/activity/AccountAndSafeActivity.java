/*
 * Runs the password change screen, which shows the stored user's phone. The 完成 title button
 * validates the form, checks that both password fields match, and then sends LoginApi.handleLogin
 * with the user's phone and the new password while a loading dialog shows. The outcome comes back
 * as a Result on the bus, which the activity receives only between onStart and onStop.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.ToastUtils;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

public class AccountAndSafeActivity extends BaseActivity {

    /**
     * Only the first field has the NotEmpty rule; the equality check in onRightTitleClick covers
     * the second.
     */
    @NotEmpty(messageId = R.string.password_can_not_empty, order = 3)
    @Bind(R.id.et_password1)
    EditText mEtPassword1;
    @Bind(R.id.et_password2)
    EditText mEtPassword2;
    @Bind(R.id.tv_phone)
    TextView mPhoneTextView;
    private LoadingDialog loadingDialog;

    @Subscribe
    public void apiState(Result result) {
        // Handles only Results whose message equals the full /user/login URL. SUCCESS shows 修改成功,
        // NETWORK shows the network error, and any other status just closes the dialog.
        if (ApiUrl.withBaseUrl("/user/login").equals(result.getMessage())) {
            switch (result.getStatus()) {
                case SUCCESS:
                    ToastUtils.showToast(this, "修改成功");
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        if (eu.inmite.android.lib.validations.form.FormValidator.validate(this, new eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback(this))) {
            // Runs only after FormValidator passes; the raw strings are compared without trimming,
            // so "abc" and "abc " count as different.
            if (!mEtPassword1.getText().toString().equals(mEtPassword2.getText().toString())) {
                ToastUtils.showToast(this, "两次密码不一致");
            } else {
                loadingDialog.show();
                UserRequest request = new UserRequest();
                request.setPhone(user.getPhone());
                request.setUserPass(mEtPassword1.getText().toString());
                new LoginApi().handleLogin(request);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safe);
        ButterKnife.bind(this);
        setTitleText("账号与安全");
        setRightTitle("完成", R.color.text_red);
        mPhoneTextView.setText(user.getPhone());
        loadingDialog = new LoadingDialog(this, "正在修改密码...");
    }

    @Override
    protected void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
