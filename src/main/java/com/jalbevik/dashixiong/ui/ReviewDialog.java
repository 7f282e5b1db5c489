/*
 * Shows a bottom comment box for an article, or a reply to a comment when a reply name is given.
 * The constructor captures the ids and the stored user. createView inflates and binds the layout
 * and hooks the outside tap. setListeners checks the text and hands a filled PublishCommentRequest
 * to ArticleApi.publishComment. show forces the soft keyboard open and watches layout passes, so
 * that the dialog hides when its view moves down. The in and out animations are built once on
 * first request and then reused.
 */
package com.jalbevik.dashixiong.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ObjectAnimator;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ArticleApi;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.PublishCommentRequest;
import com.jalbevik.dashixiong.ui.base.BaseAnimation;
import com.jalbevik.dashixiong.ui.base.BaseDialog;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.ToastUtils;

public class ReviewDialog extends BaseDialog<ReviewDialog> {

    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    private View rootView;

    private int articleId;
    private int parentCommentId;
    private User user;
    private ArticleApi articleApi;
    private LoadingDialog loadingDialog;
    private InputMethodManager inputMethodManager;
    private PublishCommentRequest commentRequest;
    private BaseAnimation inAnimation;
    private BaseAnimation outAnimation;
    /**
     * Screen y of rootView from the previous layout pass; 0 means no pass has been recorded yet.
     */
    int lastY = 0;
    private String replyName;
    private Context context;

    public ReviewDialog(Context context, int articleId, int parentCommentId, String replyName) {
        super(context);
        this.context = context;
        this.articleId = articleId;
        this.parentCommentId = parentCommentId;
        articleApi = new ArticleApi();
        // The user is read once here, so the session id sent later is the one stored when the
        // dialog was built.
        user = Application.getInstance().getStoredUser();
        this.replyName = replyName;
    }

    @Override
    public View createView() {
        rootView = View.inflate(mContext, R.layout.layout_review_dialog, null);
        // Must run right after inflation; setListeners and show use mTvSend and mEtComment, which
        // are null until bound.
        ButterKnife.bind(this, rootView);
        loadingDialog = new LoadingDialog(mContext, "正在评论...");
        // Starts disabled; InputWatcher enables it once the field holds at least one character.
        mTvSend.setEnabled(false);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // outsideView is inherited. A tap there closes the keyboard first, using the field's
        // window token, and then dismisses.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                ReviewDialog.this.dismiss();
            }
        });

        // An empty or null replyName keeps the layout's own hint. Otherwise the hint becomes the
        // reply prefix followed by the name and a colon.
        if (!TextUtils.isEmpty(replyName)) {
            String hint = "回复" + replyName + ": ";
            mEtComment.setHint(hint);
        }
        return rootView;
    }

    @Override
    public void setListeners() {
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed here but not in InputWatcher. So "   " enables the button, yet a tap
                // only shows the empty-comment toast.
                String comment = mEtComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast(context, "评论不能为空");
                } else if (comment.length() > 140) {
                    ToastUtils.showToast(context, "长度不能超过140字");
                } else {
                    // A new request is built on each valid tap. Session, article, parent comment
                    // and text all come from state captured when the dialog was built.
                    commentRequest = new PublishCommentRequest();
                    commentRequest.setSessionId(user.getSessionId());
                    commentRequest.setArticleId(articleId);
                    commentRequest.setCommentParentId(parentCommentId);
                    commentRequest.setCommentContent(comment);
                    articleApi.publishComment(commentRequest, user, replyName);
                }
            }
        });
        mEtComment.addTextChangedListener(new InputWatcher());
        // Runs once each time setListeners runs, not once per send.
        EventTracker.trackSendReplyMyNotices(context);
    }

    /**
     * Safe to call whether or not the loading dialog is showing; it only dismisses a visible one.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected BaseAnimation getOutAnimation() {
        // Created on first use and then reused for every later dismiss.
        if (outAnimation == null) {
            outAnimation = new OutAnimation();
        }
        return outAnimation;
    }

    /**
     * Empties the field, which also makes InputWatcher disable the send label again.
     */
    public void clearComment() {
        mEtComment.setText("");
    }

    @Override
    protected BaseAnimation getInAnimation() {
        if (inAnimation == null) {
            inAnimation = new InAnimation();
        }
        return inAnimation;
    }


    @Override
    public void show() {
        super.show();
        // SHOW_FORCED opens the keyboard when the dialog appears. The layout listener below relies
        // on that opening to get a raised starting y.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Hide the dialog once its view moves down on screen, i.e. when the soft keyboard closes
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                rootView.getLocationOnScreen(location);
                int y = location[1];
                // Skips the first pass, which has nothing to compare with. Example: lastY 800 with
                // the keyboard open, then y 1400 after it closes; 800 < 1400, so the dialog hides.
                if (lastY != 0) {
                    if (lastY < y) {
                        com.orhanobut.logger.Logger.d("y的值是:" + y + "oldY的值是:" + lastY);
                        hide();
                    }
                }
                // Updated on every pass, so a move up (keyboard reopening) only records the new y
                // and does not hide.
                lastY = y;

            }
        });
        // Back-press cancel does not go through the outside-tap handler, so the keyboard is closed
        // here as well.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
            }
        });
    }

    /**
     * Keeps the send label's enabled state in step with whether the field is empty; only
     * onTextChanged does any work.
     */
    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Uses the raw length, so whitespace alone counts as text.
            if (charSequence.length() > 0) {
                mTvSend.setEnabled(true);
            } else {
                mTvSend.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * The dialog grows from 80% scale and half alpha while sliding down into place and tilting on
     * the X axis. All parts finish by 350 ms.
     */
    class InAnimation extends BaseAnimation {

        @Override
        public void animate(View view) {
            // This second tilt starts at 200 ms, just as the 0→10 tilt ends, and brings the view
            // back flat by 350 ms.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotation.setStartDelay(200);

            // animatorSet and displayMetrics are inherited. With heightPixels 1920, the view
            // starts 192 px above its resting place.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200), rotation,
                    ObjectAnimator.ofFloat(view, "translationY", -0.1f * displayMetrics.heightPixels, 0).setDuration(350)
            );
        }
    }


    /**
     * Mirrors InAnimation but has no alpha step: it shrinks to 80% and slides up by a tenth of the
     * screen height over 350 ms.
     */
    class OutAnimation extends BaseAnimation {

        @Override
        public void animate(View view) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotation.setStartDelay(200);

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200), rotation,
                    ObjectAnimator.ofFloat(view, "translationY", 0, -0.1f * displayMetrics.heightPixels).setDuration(350)
            );
        }
    }

}
