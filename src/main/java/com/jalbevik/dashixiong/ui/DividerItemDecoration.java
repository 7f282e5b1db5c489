package com.jalbevik.dashixiong.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical-list form of DividerItemDecoration2.
 */
public class DividerItemDecoration extends DividerItemDecoration2 {

    public DividerItemDecoration(Context context) {
        super(context, LinearLayoutManager.VERTICAL);
    }
}
