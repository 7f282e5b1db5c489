/*
 * Shows a bottom sheet of share targets. A click on a row calls the matching share method on the
 * hosting activity and then dismisses. Each constructor writes the share URL into its activity
 * before anything is shown, and the click handlers later read from that activity. createView
 * inflates and binds the layout; setListeners depends on that binding. The in and out animations
 * match ReviewDialog's and are created lazily.
 */
package com.jalbevik.dashixiong.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ObjectAnimator;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.AnswerDetailActivity;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.activity.ShareActivity;
import com.jalbevik.dashixiong.ui.base.BaseAnimation;
import com.jalbevik.dashixiong.ui.base.BaseDialog;

public class ShareDialog extends BaseDialog<ShareDialog> {

    @Bind(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @Bind(R.id.ll_wechat_friend)
    LinearLayout mLlWechatFriend;
    @Bind(R.id.ll_qq)
    LinearLayout mLlQq;
    @Bind(R.id.ll_qzon)
    LinearLayout mLlQzon;
    @Bind(R.id.ll_weibo)
    LinearLayout mLlWeibo;
    @Bind(R.id.cancel)
    TextView mCancel;
    private BaseAnimation outAnimation;
    private BaseAnimation inAnimation;

    public ShareDialog(Context context, String siteUrl) {
        // The context must be an ArticleActivity; the URL is stored on it, not in the dialog.
        super(context);
        ((ArticleActivity)context).siteUrl = siteUrl;
    }

    /**
     * @param forAnswerDetail 不使用，仅用于区分 AnswerDetailActivity 的重载
     */
    public ShareDialog(Context context, String siteUrl, String forAnswerDetail) {
        // The third argument only selects this overload. The context here must be an
        // AnswerDetailActivity.
        super(context);
        ((AnswerDetailActivity)context).siteUrl = siteUrl;
    }

    @Override
    public View createView() {
        View view = View.inflate(mContext, R.layout.layout_share_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setListeners() {
        // Each handler casts mContext to ShareActivity, so the host must also be one. The argument
        // 0 here and 1 for the next row pick the target within shareToWeChat.
        mLlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareActivity)mContext).shareToWeChat(0);
                dismiss();
            }
        });
        mLlWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareActivity)mContext).shareToWeChat(1);
                dismiss();
            }
        });

        mLlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareActivity)mContext).shareToQq();
                dismiss();
            }
        });
        mLlQzon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareActivity)mContext).shareToQZone();
                dismiss();
            }
        });
        mLlWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareActivity)mContext).authWeibo();
                dismiss();
            }
        });
        // Cancel only dismisses, and shares nothing.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Built on the first call and reused, so repeated dismisses do not allocate new animators.
     */
    @Override
    protected BaseAnimation getOutAnimation() {
        if (outAnimation == null) {
            outAnimation = new OutAnimation();
        }
        return outAnimation;
    }


    @Override
    protected BaseAnimation getInAnimation() {
        if (inAnimation == null) {
            inAnimation = new InAnimation();
        }
        return inAnimation;
    }


    /**
     * Scales from 80% and drops from a tenth of the screen height above. A 200 ms tilt to 10
     * degrees is followed by a 150 ms return, ending with the 350 ms moves.
     */
    class InAnimation extends BaseAnimation {

        @Override
        public void animate(View view) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10, 0)
                    .setDuration(150);
            rotation.setStartDelay(200);

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1)
                            .setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1)
                            .setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10)
                            .setDuration(200), rotation, ObjectAnimator.ofFloat(view, "translationY",
                            -0.1f * displayMetrics.heightPixels, 0).setDuration(350)
            );
        }
    }


    /**
     * Reverse of InAnimation: shrinks to 80% and rises by a tenth of the screen height in 350 ms,
     * with the same two-step tilt.
     */
    class OutAnimation extends BaseAnimation {

        @Override
        public void animate(View view) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10, 0)
                    .setDuration(150);
            rotation.setStartDelay(200);

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    rotation,
                    ObjectAnimator.ofFloat(view, "translationY", 0,
                            -0.1f * displayMetrics.heightPixels).setDuration(350)
            );
        }
    }
}
