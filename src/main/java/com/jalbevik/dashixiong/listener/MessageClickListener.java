package com.jalbevik.dashixiong.listener;

import android.view.View;

import com.jalbevik.dashixiong.model.Message;

/**
 * A message row was tapped.
 */
public interface MessageClickListener {
    void onMessageClick(View view, Message message);
}
