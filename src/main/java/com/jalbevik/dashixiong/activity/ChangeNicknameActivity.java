/*
 * Lets the user edit their nickname and send the change to the user-center API. onCreate fills the
 * field with the current nickname and registers on the bus. The right-title click checks the text,
 * sends the update and shows a loading dialog. apiEvent then handles the matching Result by
 * closing the screen or reporting a network error, and removes the dialog.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.ToastUtils;

/**
 * 修改昵称Activity
 */
public class ChangeNicknameActivity extends BaseActivity {
    @Bind(R.id.et_nickname)
    EditText mNicknameEditText;

    private LoadingDialog loadingDialog;
    private UserCenterApi userCenterApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        bus.register(this);

        setTitleText("修改昵称");
        setRightTitle("完成", R.color.black);
        loadingDialog = new LoadingDialog(this, "修改昵称...");
        mNicknameEditText.setText(user.getNickName());
        userCenterApi=new UserCenterApi();
    }

    @Override
    public void onRightTitleClick() {
        // The checks run in order. Empty text shows a toast. Text equal to the current nickname
        // closes the screen with no request. More than 10 characters shows a toast: an
        // 11-character name is refused and a 10-character one is sent. Anything else is sent.
        super.onRightTitleClick();
        String nickName = mNicknameEditText.getText().toString();
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.equals(user.getNickName())) {
                finish();
            } else if (nickName.length() > 10) {
                ToastUtils.showToast(this, "昵称不能超过10个字符");
            } else {
                //发送请求
                UserRequest userRequest=new UserRequest();
                userRequest.setNickName(nickName);
                userRequest.setSessionId(user.getSessionId());
                userCenterApi.updateNickname(userRequest);
                loadingDialog.show();
            }
        } else {
            ToastUtils.showToast(this, "昵称不能为空");
        }
    }

    @Subscribe
    public void apiEvent(Result result) {
        // Handles only Results whose message is the full nickname-update URL. SUCCESS closes the
        // screen, NETWORK shows the network error, and any other status just removes the dialog.
        // The dialog is dismissed in every matching case.
        if (ApiUrl.withBaseUrl("/user/updateUserNickName").equals(result.getMessage())) {
            switch (result.getStatus()) {
                case SUCCESS:
                    finish();
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
