/*
 * A comment-entry dialog that validates typed text and hands it to ArticleApi as a new comment or
 * a reply. createView inflates the layout, binds the fields and builds the loading dialog and
 * input-method manager. setListeners and show read those fields, so createView has to run first.
 * Send builds a PublishCommentRequest from the stored user's session, the article id, the parent
 * id and the text, then shows the loading dialog. The dialog never closes that loading dialog or
 * empties the field itself; dismissLoading and clearInput are for outside callers.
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
import com.jalbevik.dashixiong.utils.ToastUtils;

public class CommentDialog extends BaseDialog<CommentDialog> {

    /**
     * Constructor context, used for the input method service, toasts and text colors, while the
     * layout is inflated with mContext.
     */
    private Context context;
    private int articleId;
    private int parentId;

    @Bind(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Last on-screen y of contentView seen by the layout listener; 0 means nothing measured yet,
     * so the first layout pass can never hide the dialog.
     */
    int previousY = 0;

    @Bind(R.id.tv_send)
    TextView mTvSend;

    @Bind(R.id.et_comment)
    EditText mEtComment;

    private ArticleApi articleApi;
    private User currentUser;
    private PublishCommentRequest publishRequest;

    private  BaseAnimation enterAnimation;
    private BaseAnimation exitAnimation;

    private LoadingDialog loadingDialog;

    /** 回复评论时对应的名称 */
    private String replyName;

    /**
     * The stored user is read once here, so a later login or logout is not seen, and send needs a
     * user with a session id.
     */
    public CommentDialog(Context context,int articleId,int parentId,String replyName) {
        super(context);
        this.context = context;
        this.articleId = articleId;
        this.parentId = parentId;

        articleApi = new ArticleApi();
        currentUser = Application.getInstance().getStoredUser();

        this.replyName = replyName;
    }

    private View contentView;
    private InputMethodManager inputMethodManager;


    @Override
    public View createView() {
         // The layout is inflated with mContext, but the input method service comes from the
         // constructor's context.
         contentView = View.inflate(mContext, R.layout.layout_comment_edit, null);
        // Fills the @Bind fields through CommentDialog$$ViewBinder; everything below touches
        // mEtComment, so it must come before them.
        ButterKnife.bind(this, contentView);
        loadingDialog = new LoadingDialog(mContext,"正在评论...");

        //获取输入法服务
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);


        // Hides the keyboard through the text field's window token before dismissing, so the
        // keyboard does not stay up after the dialog is gone.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                CommentDialog.this.dismiss();
            }
        });
        // For replyName "abc" the hint becomes "回复abc: "; a null or empty name keeps the layout's
        // hint.
        if(!TextUtils.isEmpty(replyName)){
            String hintStr = "回复"+replyName+ ": ";
            mEtComment.setHint(hintStr);
        }
        return contentView;
    }

    @Override
    public void setListeners() {
        mEtComment.addTextChangedListener(new SendTextWatcher());
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text of only spaces counts as empty; the 140 limit counts Java
                // chars, so 141 chars are rejected.
                String comment = mEtComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast(context, "评论不能为空");
                } else if (comment.length() > 140) {
                    ToastUtils.showToast(context, "长度不能超过140字");
                } else {
                    // A fresh request is built on every send, so each tap sends again with the
                    // current text.
                    publishRequest = new PublishCommentRequest();
                    publishRequest.setSessionId(currentUser.getSessionId());
                    publishRequest.setArticleId(articleId);
                    publishRequest.setCommentParentId(parentId);
                    publishRequest.setCommentContent(comment);

                    // The loading dialog opens after publishComment returns; something outside
                    // this class must call dismissLoading when the result arrives.
                    articleApi.publishComment(publishRequest,currentUser,replyName);
                    loadingDialog.show();

                }
            }
        });
    }


    public void hideKeyboard(){
        inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
    }

    @Override
    protected BaseAnimation getOutAnimation() {
        // Built on first request and reused; getInAnimation follows the same pattern.
        if(exitAnimation==null){
            exitAnimation = new ExitAnimation();
        }
        return exitAnimation;
    }

    public void dismissLoading(){
        // The null check covers calls made before createView has built the loading dialog.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected BaseAnimation getInAnimation() {
        if(enterAnimation==null){
            enterAnimation = new EnterAnimation();
        }
        return enterAnimation;
    }

    public void clearInput(){
        mEtComment.setText("");
    }

    @Override
    public void show() {
        super.show();
        // SHOW_FORCED toggling opens the keyboard when show is called with it hidden, so the field
        // is ready for typing at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        // A new listener is added on each show call, and all of them share previousY.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                contentView.getLocationOnScreen(location);
                int y = location[1];
                // 内容下移说明软键盘已收起，此时隐藏对话框
                if(previousY!=0&&previousY<y){
                    com.orhanobut.logger.Logger.d("y的值是:"+y+"oldY的值是:"+previousY);
                    hide();
                }
                previousY = y;
            }
        });
        // Runs on cancel(), as from the cancel button, and hides the keyboard there, since
        // cancelling does not go through the outside-click handler.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
               com.orhanobut.logger.Logger.d("dialog cancel...");
                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
            }
        });
    }

    private class SendTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so typing only spaces turns Send red even though send
            // rejects it.
            if(s.length()>0){
                mTvSend.setTextColor(context.getResources().getColor(R.color.text_red));
            }else{
                mTvSend.setTextColor(context.getResources().getColor(R.color.article_item_article_title));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Over 350 ms the view grows from 0.8 to full scale, fades from half to full alpha and slides
     * down from 10% of the screen height above; it tilts to 10 degrees in 200 ms, then the delayed
     * animator brings it back to 0 in 150 ms.
     */
    class EnterAnimation extends BaseAnimation {

        @Override
        public void animate(View view) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150L);
            rotation.setStartDelay(200L);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .8f, 1f).setDuration(350L),
                    ObjectAnimator.ofFloat(view, "scaleY", .8f, 1f).setDuration(350L),
                    ObjectAnimator.ofFloat(view, "alpha", .5f, 1f).setDuration(350L),
                    ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200L),
                    rotation,
                    ObjectAnimator.ofFloat(view, "translationY", -.1f * displayMetrics.heightPixels, 0f).setDuration(350L));
        }
    }

    /**
     * Mirror of the enter animation without the fade: shrinks to 0.8 and slides up by 10% of
     * screen height, e.g. 192 px when heightPixels is 1920, with the same tilt and settle.
     */
    class ExitAnimation extends BaseAnimation {

        @Override
        public void animate(View view) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150L);
            rotation.setStartDelay(200L);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, .8f).setDuration(350L),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, .8f).setDuration(350L),
                    ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200L),
                    rotation,
                    ObjectAnimator.ofFloat(view, "translationY", 0f, -.1f * displayMetrics.heightPixels).setDuration(350L)
            );
        }

    }
}
