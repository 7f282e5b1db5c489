/*
 * Shows the user agreement layout under the shared custom action bar, with the title 用户协议.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;

import com.jalbevik.dashixiong.R;

public class UserAgreementActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setTitleText("用户协议");

    }
}
