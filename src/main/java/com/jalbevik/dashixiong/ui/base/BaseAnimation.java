package com.jalbevik.dashixiong.ui.base;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * A dialog's enter or exit animation: animate(view) fills animatorSet, which start then runs.
 */
public abstract class BaseAnimation {

    protected AnimatorSet animatorSet;
    protected DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public abstract void animate(View view);

    /**
     * Runs the animation on view with a fresh set, so one instance can be run again on every show.
     * listener may be null.
     */
    public void start(View view, Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        animate(view);
        if (listener != null) animatorSet.addListener(listener);
        animatorSet.start();
    }
}
