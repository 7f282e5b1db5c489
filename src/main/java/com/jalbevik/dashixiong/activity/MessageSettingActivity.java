/*
 * Settings screen whose switch turns push messages on or off. onCreate sets the message switch
 * from the stored receive preference, then listens for changes to it. Turning it on stores true
 * and sets the push alias to the current user's id. Turning it off stores false and sets the alias
 * to an empty string in place of that id. The other two switches get listeners that do nothing.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sevenheaven.iosswitch.ShSwitchView;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.Set;

public class MessageSettingActivity extends BaseActivity {
    @Bind(R.id.message_view)
    ShSwitchView messageView;
    @Bind(R.id.tishiyin_view)
    ShSwitchView mTishiyinView;
    @Bind(R.id.zhendong_view)
    ShSwitchView mZhendongView;

    private boolean soundEnabled=true,vibrateEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ButterKnife.bind(this);
        setTitleText("设置");
        //推送信息
        messageView.setOn(PreferencesProvider.getPreferences(this).receive());

        // The preference is written before the push call, and the callbacks only log, so the
        // stored value changes whatever responseCode the push service returns.
        messageView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    // user comes from BaseActivity and must be non-null here, since its id is read
                    // both for logging and as the alias.
                    com.orhanobut.logger.Logger.i("注册" + MessageSettingActivity.this.user.getUserId());
                    PreferencesProvider.getPreferences(MessageSettingActivity.this).receive(true);
                    JPushInterface.setAliasAndTags(MessageSettingActivity.this, MessageSettingActivity.this.user.getUserId(), null, new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            com.orhanobut.logger.Logger.i("注册成功" + alias);
                        }
                    });
                } else {
                    PreferencesProvider.getPreferences(MessageSettingActivity.this).receive(false);
                    JPushInterface.setAliasAndTags(MessageSettingActivity.this, "", null, new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            com.orhanobut.logger.Logger.i("解绑成功" + alias);
                        }
                    });

                }
            }
        });
//震动
        mZhendongView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {

            }
        });
        //提示音
        mTishiyinView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
