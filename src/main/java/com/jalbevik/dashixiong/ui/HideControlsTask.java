/*
 * Hides the view's control bar if it is showing, then reposts itself after 3000 ms, running until
 * handler.removeCallbacks removes it.
 */
package com.jalbevik.dashixiong.ui;

import android.view.View;

/**
 * 隐藏控制栏，并每3秒重新执行一次
 */
class HideControlsTask implements Runnable {
    CustomeVideoView view;

    @Override
    public void run() {
        if(view.mControlbar.getVisibility()== View.VISIBLE){
            view.mControlbar.setVisibility(View.GONE);
        }
        view.handler.postDelayed(this,3000);
    }
}
