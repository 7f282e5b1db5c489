/*
 * A ViewPager whose swiping can be switched off: while locked, onTouchEvent returns false without
 * passing the event to ViewPager. The code-only constructor starts locked and the layout one
 * unlocked, and setLocked changes it. An IllegalArgumentException from the base intercept is
 * printed and treated as not intercepting.
 */
package com.jalbevik.dashixiong.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定滑动的 ViewPager
 */
public class ImgViewPager extends ViewPager {

    private boolean locked;
    public ImgViewPager(Context context) {
        super(context);
        locked = true;
    }

    public ImgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked&&super.onTouchEvent(ev);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
