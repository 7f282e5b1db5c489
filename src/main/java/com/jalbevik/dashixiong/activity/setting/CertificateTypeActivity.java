/*
 * Shows the screen for choosing a certificate type, with four LinearLayout rows bound by
 * ButterKnife and a title set on top.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.BaseActivity;

public class CertificateTypeActivity extends BaseActivity {
    @Bind(R.id.ll_youer)
    LinearLayout mLlYouer;
    @Bind(R.id.ll_xiaoxue)
    LinearLayout mLlXiaoxue;
    @Bind(R.id.ll_chuzhong)
    LinearLayout mLlChuzhong;
    @Bind(R.id.ll_gaozhong)
    LinearLayout mLlGaozhong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_type);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        setTitleText("选择考证类型");
    }
}
