/*
 * Runs a phone sign-up screen that doubles as the password-reset screen when the intent extra
 * isResetPassword is true. The user types a phone number, asks LoginApi for an SMS code, then
 * submits the code and a password. Outcomes arrive later as Result events on the bus, and apiState
 * tells them apart by the endpoint URL carried in the message. A successful code request starts a
 * one-second countdown on the shared Handler that locks the get-code button and the phone field. A
 * successful validation routes the user onward, broadcasts CloseScreensEvent and finishes.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.ui.AgreementSpan;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import info.hoang8f.widget.FButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    /**
     * Validation runs in ascending order across fields: phone emptiness and format (1, 2), then
     * code (3), then password emptiness, minimum 6 and maximum 12 characters (5 to 7).
     */
    @Bind(R.id.et_phone)
    @NotEmpty(messageId = R.string.phone_can_not_empty, order = 1)
    @RegExp(value = "^[1][34578][0-9]{9}$", messageId = R.string.phone_format_error, order = 2)
    EditText mPhoneEditText;

    @Bind(R.id.iv_delete)
    ImageView mDeleteImageView;

    @Bind(R.id.iv_see)
    ImageView mSeeImageView;

    @Bind(R.id.et_password)
    @NotEmpty(messageId = R.string.password_can_not_empty, order = 5)
    @MinLength(value = 6, messageId = R.string.password_is_short, order = 6)
    @MaxLength(value = 12, messageId = R.string.password_is_long, order = 7)
    EditText mPasswordEditText;

    @Bind(R.id.btn_register)
    FButton mRegisterButton;

    @Bind(R.id.et_code)
    @NotEmpty(messageId = R.string.code_can_not_empty, order = 3)
    EditText mCodeEditText;

    @Bind(R.id.btn_get_code)
    FButton mGetCodeBtn;

    @Bind(R.id.checkbox)
    CheckBox mCheckBox;

    /**
     * Seconds left on the get-code lockout. It is reset to 60 on each successful code request and
     * decremented by countdownRunnable.
     */
    private int countdownSeconds = 60;
    private boolean isResetPassword = false;//是否是找回密码而不是注册
    /**
     * Read only in reset mode: when true, a successful reset sets the enter-home preference before
     * routing.
     */
    private boolean isStartHome = true;

    private LoginApi loginApi;
    /**
     * Main-thread handler created in onCreate; countdownRunnable reposts itself on it.
     */
    private Handler handler;
    /**
     * Replaced on each code request or submit; apiState dismisses whichever instance is current.
     */
    private LoadingDialog progressDialog;


    @OnClick(R.id.iv_delete)
    public void delete() {
        mPhoneEditText.setText("");
    }

    @OnClick(R.id.iv_see)
    public void see() {
        // Only the exact text-plus-password type counts as hidden, so any other input type falls
        // to the else branch and becomes hidden.
        if (mPasswordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {//设置隐藏密码样式
            mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
            mSeeImageView.setImageResource(R.drawable.ic_eye_selected);
            // Keeps the cursor at the end of the existing text after the input type change.
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        } else {
            mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
            mSeeImageView.setImageResource(R.drawable.ic_eye);
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        }
    }

    @OnClick(R.id.btn_get_code)
    public void getCode() {
        String phone = mPhoneEditText.getText().toString();
        // Same pattern as the field annotation: 11 digits, a leading 1 and a second digit of 3, 4,
        // 5, 7 or 8. For example, 13812345678 passes, while 12812345678 fails on its second digit.
        Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            ToastUtils.showToast(this, "手机号格式错误");
        } else {
            UserRequest userRequest = new UserRequest();
            userRequest.setPhone(phone);
            // msgType 2 marks a password-reset code and 1 a registration code; submitRegistration
            // uses the same mapping.
            if (isResetPassword) {
                userRequest.setMsgType(2);
            } else {
                userRequest.setMsgType(1);
            }
            // The call only starts the request; the outcome is handled in apiState, which also
            // closes the dialog shown next.
            loginApi.requestValidateCode(userRequest);
            progressDialog = new LoadingDialog(RegisterActivity.this,"正在获取验证码...");
            progressDialog.show();
        }
    }

    @OnClick(R.id.btn_register)
    public void register() {
        // validate checks the annotated fields and reports failures through the popup callback;
        // nothing is sent unless it returns true.
        if (eu.inmite.android.lib.validations.form.FormValidator.validate(this, new eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback(this))) {
            if (!isResetPassword) {
                // The agreement check applies only to registration; in reset mode the checkbox is
                // hidden and skipped.
                if (!mCheckBox.isChecked()) {
                    ToastUtils.showToast(this, "请同意用户协议");
                } else {
                    submitRegistration();
                }
            } else {
                submitRegistration();
            }
        }
    }

    private void submitRegistration() {
        String phone = mPhoneEditText.getText().toString();
        String code = mCodeEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        UserRequest request = new UserRequest();
        request.setPhone(phone);
        request.setCode(code);
        // The session id is attached only when the current user has one; otherwise the request is
        // sent without it.
        if (user!=null && user.getSessionId()!=null){
            request.setSessionId(user.getSessionId());
        }
        request.setUserPass(password);
        if (isResetPassword) {
            request.setMsgType(2);//找回密码
            progressDialog = new LoadingDialog(this,"正在找回密码...");
        } else {
            request.setMsgType(1);//注册密码
            progressDialog = new LoadingDialog(this,"正在注册...");
        }
        progressDialog.show();
        // apiState handles the outcome. Only a SUCCESS for the validatePhoneMsg URL carrying a
        // User moves the flow on.
        loginApi.handleValidatedLogin(request);
    }

    @Subscribe
    public void apiState(Result result) {
        // Only SUCCESS and NETWORK are acted on; any other status falls through to the dialog
        // dismissal below.
        switch (result.getStatus()) {
            case SUCCESS:
                // The message holds the full endpoint URL, so each request is identified by
                // comparing it with ApiUrl.withBaseUrl of its path.
                if (result.getMessage().equals(ApiUrl.withBaseUrl("/user/getPhoneMsg"))) {
                    countdownSeconds = 60;
                    // Posting with no delay makes the first tick run at once, showing 59s.
                    handler.post(countdownRunnable);
                } else if (result.getMessage().equals(ApiUrl.withBaseUrl("/user/validatePhoneMsg"))) {
                    // A local from the response, separate from the user whose session id
                    // submitRegistration sends. A null User ends handling with no navigation and
                    // no finish.
                    User user = (User) result.getData();
                    if (user != null) {
                        // In reset mode with isStartHome at its default of true, the enter-home
                        // flag is forced on so the final branch below can open HomeActivity.
                        if (isResetPassword) {
                            if (isStartHome) {
                                PreferencesProvider.getPreferences(this).isEnterHomeActivity(true);
                            }
                        }

                        Intent intent = new Intent();
                        // Routing order: a missing avatar goes to FixInfoActivity; otherwise a
                        // missing exam type goes to IdentificationActivity; otherwise HomeActivity
                        // opens only if the enter-home preference is set. When none applies, no
                        // screen starts, but this one still finishes.
                        if (TextUtils.isEmpty(user.getAvatar())) {
                            intent.setClass(this, FixInfoActivity.class);
                            startActivity(intent);
                        } else if (TextUtils.isEmpty(user.getExamType())) {
                            intent.setClass(this, IdentificationActivity.class);
                            startActivity(intent);
                        } else {
                            if (PreferencesProvider.getPreferences(this).isEnterHomeActivity()) {
                                intent.setClass(this, HomeActivity.class);
                                startActivity(intent);
                            }
                        }

                        PreferencesProvider.getPreferences(this).isChange(false);
                        PreferencesProvider.getPreferences(this).isChangeExamType(false);
                        // Lets other subscribed screens close themselves; SearchActivity, for one,
                        // finishes on this event when the enter-home preference is set.
                        Application.getInstance().getBus().post(new CloseScreensEvent());
                        EventTracker.trackRegisterSuccess(this);
                        finish();
                    }
                }
                break;
            case NETWORK:
                ToastUtils.showNetworkError(this);
                break;
        }
        // Runs for every Result delivered, whatever its status or URL, so an unrelated event can
        // also close the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * While seconds remain, each run reschedules itself one second later, decrements, and shows
     * the new value. Meanwhile the button is grey and disabled, the phone field locked and the
     * delete icon hidden. Starting from 60, runs one to sixty show 59s down to 0s. Run sixty-one
     * finds 0, restores the red enabled button and the phone field, and does not reschedule, which
     * ends the loop.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                handler.postDelayed(this, 1000);
                countdownSeconds--;
                mGetCodeBtn.setText("重新获取（" + countdownSeconds + "s)");
                mGetCodeBtn.setButtonColor(getResources().getColor(R.color.btn_gray_bg));
                mGetCodeBtn.setEnabled(false);
                mPhoneEditText.setEnabled(false);
                mDeleteImageView.setVisibility(View.GONE);
            } else if(countdownSeconds == 0) {
                mGetCodeBtn.setText("获取验证码");
                mGetCodeBtn.setButtonColor(getResources().getColor(R.color.btn_red_bg));
                mGetCodeBtn.setEnabled(true);
                mPhoneEditText.setEnabled(true);
                mDeleteImageView.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before the watcher and the mode setup below touch them.
        ButterKnife.bind(this);
        handler = new Handler();
        mPhoneEditText.addTextChangedListener(new PhoneTextWatcher());

        // Defaults to registration mode, and isStartHome stays true unless the caller passes
        // false.
        isResetPassword = getIntent().getBooleanExtra("isResetPassword", false);
        isStartHome = getIntent().getBooleanExtra("isStartHome", true);
        loginApi = new LoginApi();

        //找回密码
        if (isResetPassword) {
            mRegisterButton.setText("重置密码");
            mPasswordEditText.setHint("请输入新密码");
            setTitleText("找回密码");
            // Hidden in reset mode, matching register(), which skips the agreement check there.
            mCheckBox.setVisibility(View.GONE);

        } else {
            setTitleText("注册");
        }

        SpannableString spanString = new SpannableString("我已经阅读并同意《大师兄用户协议》");
        AgreementSpan agreementSpan = new AgreementSpan(getResources().getColor(R.color.text_red));
        // The span runs from index 8, the opening bracket, to the end, so only the bracketed
        // agreement title carries it.
        spanString.setSpan(agreementSpan, 8, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCheckBox.setText(spanString);
        // LinkMovementMethod is what delivers touches on clickable spans within a TextView's text.
        mCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        // Paired with bus.unregister in onDestroy.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    /**
     * Gates the get-code button on length alone. Exactly 11 characters makes it red and enabled;
     * any other non-empty length greys and disables it. getCode still checks the full pattern.
     */
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is handled in afterTextChanged, which also hides the delete icon.
            if (s.length() > 0) {
                if (s.length() == 11) {
                    mDeleteImageView.setVisibility(View.VISIBLE);
                    mGetCodeBtn.setButtonColor(getResources().getColor(R.color.btn_red_bg));
                    mGetCodeBtn.setEnabled(true);
                } else if (s.length() > 11 || s.length() < 11) {
                    mDeleteImageView.setVisibility(View.VISIBLE);
                    mGetCodeBtn.setButtonColor(getResources().getColor(R.color.btn_gray_bg));
                    mGetCodeBtn.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mDeleteImageView.setVisibility(View.GONE);
                mGetCodeBtn.setButtonColor(getResources().getColor(R.color.btn_gray_bg));
                mGetCodeBtn.setEnabled(false);
            }
        }
    }
}
