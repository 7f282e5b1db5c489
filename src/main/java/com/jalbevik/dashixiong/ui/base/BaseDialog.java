package com.jalbevik.dashixiong.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Full-screen dialog that shows the view from createView() at the bottom over a dimmed area,
 * outsideView, whose taps the subclass handles. The in animation runs on show, and dismiss waits
 * for the out animation.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected View outsideView;
    private View contentView;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    /**
     * Builds the dialog's content; outsideView already exists when it runs.
     */
    public abstract View createView();

    /**
     * Runs once after createView.
     */
    public abstract void setListeners();

    protected BaseAnimation getInAnimation() {
        return null;
    }

    protected BaseAnimation getOutAnimation() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(0x80000000);
        outsideView = root;
        contentView = createView();
        // taps on the content must not reach the outside area
        contentView.setClickable(true);
        root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setListeners();
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        BaseAnimation inAnimation = getInAnimation();
        if (inAnimation != null) inAnimation.start(contentView, null);
    }

    @Override
    public void dismiss() {
        BaseAnimation outAnimation = getOutAnimation();
        if (outAnimation == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) return;
        dismissing = true;
        outAnimation.start(contentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaseDialog.super.dismiss();
            }
        });
    }
}
