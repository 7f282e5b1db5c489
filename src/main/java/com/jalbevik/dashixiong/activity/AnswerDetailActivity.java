/*
 * Shows one answer: onCreate requests its detail, and apiEvent takes bus results, matches them by
 * the path text in the message to that request or to the collect, cancel-collect and like actions,
 * and updates the stored AnswerDetail and option views. On a no-data or failed result,
 * loadAnswerFromDb falls back to a locally stored row. The body is rendered as HTML in a WebView
 * whose images call back into JavascriptInterface through an injected script, while the header
 * slides out or back as the WebView is touched and the outer view scrolls. Like, collect and share
 * need a user with a phone number; otherwise IndexActivity opens.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.AnswerDetail;
import com.jalbevik.dashixiong.ui.ObservableScrollCallbacks;
import com.jalbevik.dashixiong.ui.ObservableScrollView;
import com.jalbevik.dashixiong.ui.ObservableWebView;
import com.jalbevik.dashixiong.ui.ScrollState;
import com.jalbevik.dashixiong.ui.ShareDialog;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.MathUtils;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Implements RetryLoadDataListener so the status layout's retry action calls onRetryLoadData; the
 * inherited shareTitle and shareSummary fields are filled in showAnswerDetail.
 */
public class AnswerDetailActivity extends ShareActivity implements StatusLayout.RetryLoadDataListener {


    /**
     * These views are assigned by ButterKnife.bind in onCreate, so none of them may be used before
     * that call.
     */
    @Bind(R.id.question_title)
    TextView mQuestionTitle;
    @Bind(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @Bind(R.id.answer_author)
    TextView mAnswerAuthor;
    @Bind(R.id.author_type)
    ImageView mAuthorType;
    @Bind(R.id.tv_subject)
    TextView mTvSubject;

    @Bind(R.id.like_nums)
    TextView mLikeNums;

    @Bind(R.id.webview)
    ObservableWebView mWebView;

    @Bind(R.id.collect_layout)
    RelativeLayout mCollectLayout;


    @Bind(R.id.share_layout)
    RelativeLayout mShareLayout;
    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    @Bind(R.id.tv_collect)
    TextView collectText;
    @Bind(R.id.header)
    LinearLayout mHeaderView;

    @Bind(R.id.scroll)
    ObservableScrollView mScrollView;


    /**
     * Read from the intent extra "answerId"; it is sent with every request, and apiEvent keeps
     * only detail results whose message contains it.
     */
    private String answerId;
    private DiscussApi discussApi;


    /**
     * Image addresses parsed from the server detail's imgJson, in page order; openImage searches
     * it and hands the whole list to PreviewImgActivity. The database fallback does not fill it.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Set only by showAnswerDetail; collect, like, share and the success branches of apiEvent read
     * and change it, so they rely on a detail having been shown.
     */
    private AnswerDetail answerDetail;

    /**
     * Touch state shared by the two scroll listeners: a down event on the WebView sets
     * scrollStarted and scrolling, the first scroll callback after that clears scrollStarted and
     * may record scrollOffset, and an up or cancel on the scroll view clears scrolling and resets
     * scrollOffset to 0.
     */
    private boolean scrollStarted;
    private boolean scrolling;
    private int scrollOffset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before any view below is touched, and the bus is
        // registered before the request goes out so its result can reach apiEvent.
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);
        bus.register(this);
        showActionLayout();
        setTitleText("答案详情");


        discussApi = new DiscussApi();
        answerId = getIntent().getStringExtra("answerId");
        requestAnswerDetail();

        // Loading stays up until MyWebViewClient.onPageFinished switches to the content, or until
        // the database fallback shows the empty or error view.
        mStatusLayout.showLoading(contentLayout);
        mStatusLayout.setRetryLoadDataListener(this);

        // The header follows the outer scroll view's position, but only the WebView's down event
        // arms that tracking.
        mScrollView.setScrollViewCallbacks(scrollListener);
        mWebView.setScrollViewCallbacks(webViewScrollListener);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so results posted after the screen is gone are no
        // longer delivered to it.
        bus.unregister(this);
    }


    private ObservableScrollCallbacks scrollListener = new ObservableScrollCallbacks() {

        // 无论header显示还是隐藏,都可以上滑或者下滑
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // The header moves only between a WebView down event and the next up or cancel. On the
            // first callback of a gesture, if the header is not fully hidden, the current scrollY
            // becomes the reference, so the header moves by the distance scrolled since then.
            if (scrolling) {
                final int spaceHeight = mQuestionTitle.getHeight();
                if (scrollStarted) {
                    scrollStarted = false;
                    if (-spaceHeight < com.nineoldandroids.view.ViewHelper.getTranslationY(mHeaderView)) {
                        scrollOffset = scrollY;
                    }
                }
                // Example: title height 120, offset 300; scrollY 350 gives -50, and scrollY 500
                // gives -200, which goes to MathUtils.clamp with bounds -120 and 0. Any running
                // expand or collapse animation is cancelled before the header is placed directly.
                float desiredTranslationY = MathUtils.clamp(-(scrollY - scrollOffset), -spaceHeight, 0.0F);
                com.nineoldandroids.view.ViewPropertyAnimator.animate(mHeaderView).cancel();
                com.nineoldandroids.view.ViewHelper.setTranslationY(mHeaderView, desiredTranslationY);
            }
        }

        @Override
        public void onDownMotionEvent() {

        }


        /**
         * UP事件触发时，header必须处于完全显示或隐藏的状态，即header的位移
         * 必须等于0或者-headerHeight
         * UP事件触发时，判断应该隐藏还是显示
         */
        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            // Ends the gesture, so later scroll callbacks leave the header alone until the next
            // WebView down event; the header is then snapped to fully shown or fully hidden.
            scrolling = false;
            scrollOffset = 0;


            if (scrollState == ScrollState.DOWN) {
                // 向下滚动时，总是完全显示
                expandHeader();
            } else if (scrollState == ScrollState.UP) {


                // Collapses only once the scroll view has moved at least the title's height: with
                // a title of 120, scrollY 150 collapses and scrollY 80 shows the header again.
                if (mQuestionTitle.getHeight() <= mScrollView.getCurrentScrollY()) {
                    collapseHeader();
                } else {


                    expandHeader();
                }
            } else if (!isHeaderExpanded() && !isHeaderCollapsed()) {
                expandHeader();
            }
        }
    };

    private ObservableScrollCallbacks webViewScrollListener = new ObservableScrollCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        }

        @Override
        public void onDownMotionEvent() {
            // Arms the header tracking in scrollListener; this listener's other two callbacks do
            // nothing.
            scrollStarted = scrolling = true;
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        }
    };

    private void showCollected() {
        // Bounds are set from the drawable's minimum size because setCompoundDrawables draws with
        // whatever bounds the drawable already has.
        Drawable cancelCollectDrawable = getResources().getDrawable(R.drawable.icon_collect_for_answer);
        cancelCollectDrawable.setBounds(0, 0, cancelCollectDrawable.getMinimumWidth(), cancelCollectDrawable.getMinimumHeight());
        collectText.setCompoundDrawables(cancelCollectDrawable, null, null, null);
        collectText.setText("已收藏");
        collectText.setTextColor(getResources().getColor(R.color.text_red));
    }


    private void showNotCollected() {
        Drawable collectDrawable = getResources().getDrawable(R.drawable.icon_cancel_collect);
        collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
        collectText.setCompoundDrawables(collectDrawable, null, null, null);
        collectText.setText("收藏");
        collectText.setTextColor(getResources().getColor(R.color.answer_detail_option));
    }

    /**
     * Both like states print the like count stored in answerDetail, so answerDetail must be set
     * before either is called.
     */
    private void showNotLiked() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_like);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLikeNums.setCompoundDrawables(drawable, null, null, null);
        mLikeNums.setText(answerDetail.getLikeNums() + "个有用");
        mLikeNums.setTextColor(getResources().getColor(R.color.answer_detail_option));
    }

    private void showLiked() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_liked);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLikeNums.setCompoundDrawables(drawable, null, null, null);
        mLikeNums.setText(answerDetail.getLikeNums() + "个有用");
        mLikeNums.setTextColor(getResources().getColor(R.color.text_red));
    }

    private void injectImageClickScript() {
        // Runs a script in the loaded page that gives every img element a click handler calling
        // openImage, with the image's src, on the object registered as "imagelistner"; it only
        // works once the page exists, which is why onPageFinished calls it.
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
    }

    /**
     * Expanded means no translation, and collapsed means shifted up by exactly the title's height,
     * the target collapseHeader animates to; a header between the two is neither.
     */
    private boolean isHeaderExpanded() {
        return com.nineoldandroids.view.ViewHelper.getTranslationY(mHeaderView) == 0.0F;
    }

    private boolean isHeaderCollapsed() {
        return com.nineoldandroids.view.ViewHelper.getTranslationY(mHeaderView) == -mQuestionTitle.getHeight();
    }

    /**
     * Does nothing when already at 0; otherwise any running header animation is cancelled before a
     * 200 ms slide back to 0, so a collapse in progress does not keep moving the header.
     */
    private void expandHeader() {
        if (com.nineoldandroids.view.ViewHelper.getTranslationY(mHeaderView) != 0.0F) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(mHeaderView).cancel();
            com.nineoldandroids.view.ViewPropertyAnimator.animate(mHeaderView).translationY(0.0F).setDuration(200L).start();
        }
    }

    private void collapseHeader() {
        // Mirrors expandHeader with minus the title height as the target.
        final float translationY = com.nineoldandroids.view.ViewHelper.getTranslationY(mHeaderView);
        final int spaceHeight = mQuestionTitle.getHeight();

        if (translationY != -spaceHeight) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(mHeaderView).cancel();
            com.nineoldandroids.view.ViewPropertyAnimator.animate(mHeaderView).translationY(-spaceHeight).setDuration(200L).start();
        }
    }


    private void showAnswerDetail(final AnswerDetail answerDetail) {

        // Stored for the action handlers and apiEvent updates; the question title also becomes the
        // share title.
        this.answerDetail = answerDetail;
        this.shareTitle = answerDetail.getQuestionTitle();
        mQuestionTitle.setText(answerDetail.getQuestionTitle());
        ImageLoader.getInstance().displayImage(answerDetail.getUserIcon(), mIvAvatar);
        mAnswerAuthor.setText(answerDetail.getUserName());

        // Status values other than "1" and "0" leave the collect and like views as the layout
        // defines them.
        if ("1".equals(answerDetail.getCollectStatus())) {
            showCollected();
        } else if ("0".equals(answerDetail.getCollectStatus())) {
            showNotCollected();
        }
        if ("0".equals(answerDetail.getLikeStatus())) {
            showNotLiked();
        } else if ("1".equals(answerDetail.getLikeStatus())) {
            showLiked();
        }

        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is checked at click time: with a phone number the author's page opens
                // with their userId, otherwise IndexActivity opens.
                if (!TextUtils.isEmpty(getCurrentUser().getPhone())) {
                    Intent intent = new Intent(AnswerDetailActivity.this, HomePageActivity.class);
                    intent.putExtra("userId", answerDetail.getUserId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AnswerDetailActivity.this, IndexActivity.class);
                    startActivity(intent);
                }
            }
        });


        // 老师 3 学霸 2 其他为普通用户
        if ("3".equals(answerDetail.getUserType())) {
            // For type "3" the badge's visibility is not touched, whereas type "2" sets it visible
            // explicitly.
            mAuthorType.setImageResource(R.drawable.icon_teacher);
            mTvSubject.setText(answerDetail.getUserSchool());
        } else if ("2".equals(answerDetail.getUserType())) {
            mAuthorType.setVisibility(View.VISIBLE);
            mAuthorType.setImageResource(R.drawable.icon_xueba);
            // For type "2" the subject line depends on the study type: hidden for PHYSICIAN,
            // province and school for NECC, school for CET4 and CET6, school and subject for GSEE;
            // any other code leaves the view visible with its previous text.
            if (ExamType.PHYSICIAN.getCode().equals(answerDetail.getStudyType())) {
                mTvSubject.setVisibility(View.GONE);
            } else {
                mTvSubject.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText("来自 " + answerDetail.getUserProvince() + "   就读 " + answerDetail.getUserSchool());
                } else if (ExamType.CET4.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText(answerDetail.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText(answerDetail.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText(answerDetail.getUserSchool() + " > " + answerDetail.getUserSubject());
                }

            }


        } else {
            // Other users get no badge; the subject line shows the province for NECC, the school
            // for CET4 and CET6, and the target school for GSEE.
            mAuthorType.setVisibility(View.GONE);
            // 可以显示 学习科目 目标院校
            if (ExamType.PHYSICIAN.getCode().equals(answerDetail.getStudyType())) {
                mTvSubject.setVisibility(View.GONE);
            } else {
                mTvSubject.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText(answerDetail.getUserProvince());
                } else if (ExamType.CET4.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText(answerDetail.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText(answerDetail.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(answerDetail.getStudyType())) {
                    mTvSubject.setText("目标:" + answerDetail.getTargetSchool());
                }
            }
        }


        // The client shows the content once the page loads and handles links; the name
        // "imagelistner" must match the name the injected script calls.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

        // JavaScript must be on for the injected image script to run; the cache mode uses cached
        // resources before the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setClickable(false);
        mWebView.setLongClickable(false);
        mWebView.setFocusable(false);
        mWebView.setFocusableInTouchMode(false);
        String content = answerDetail.getAnswerContent();

        TextView textView = new TextView(this);
        // An unattached TextView turns the HTML into plain text for the share summary: text longer
        // than 20 characters keeps its first 20 plus "...", so 35 characters become 23, while 20
        // or fewer are used whole.
        textView.setText(Html.fromHtml(content));
        if(textView.getText().toString().length()>20){
            shareSummary = textView.getText().toString().substring(0,20) + "...";
        }else{
            shareSummary = textView.getText().toString();
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html><head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />")
                .append("<link rel=\"stylesheet\" href=\"answer.css\" type=\"text/css\">")
                .append("</head><body>").append(content).append("</body></html>");
        mWebView.loadDataWithBaseURL("file:///android_asset/", stringBuilder.toString(), "text/html", "utf-8", null);


    }


    /**
     * Queries the local AnswerDetail table for answerId on an io thread and handles the row on the
     * main thread, where views may be changed. The type gives the reason for the fallback: with no
     * row, 1 shows the empty message and any other value shows the error view.
     */
    private void loadAnswerFromDb(final int type) {
        addSubscription(Observable.create(new Observable.OnSubscribe<AnswerDetail>() {
            @Override
            public void call(Subscriber<? super AnswerDetail> subscriber) {

                // Emits a single value, which is null when no row matches; the subscriber below
                // handles that null case.
                subscriber.onNext(new Select().from(AnswerDetail.class).where("answerId=" + answerId).<AnswerDetail>executeSingle());
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<AnswerDetail>() {
            @Override
            public void call(AnswerDetail answerDetail) {
                if (answerDetail != null) {
                    showAnswerDetail(answerDetail);
                } else {
                    if (type == 1) {
                        mStatusLayout.showEmpty(contentLayout, "没有相关答案");
                    } else {
                        mStatusLayout.showError(contentLayout);
                    }

                }
            }
        }));
    }

    private void goToIndex() {
        Intent intent = new Intent(AnswerDetailActivity.this, IndexActivity.class);
        startActivity(intent);
    }

    private void requestAnswerDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", user.getSessionId());
        params.put("answerId", answerId);
        // No result is returned here; apiEvent picks the response out of bus results by the detail
        // path and answerId in the message.
        discussApi.loadAnswerDetail(params);
    }


    @Subscribe
    public void apiEvent(Result result) {
        // The path checks are separate ifs, so a message that contains more than one path runs
        // each matching branch.
        switch (result.status) {
            case SUCCESS:
                if (result.message != null) {
                    if (result.getMessage().contains("/talkman/answer/getAnswerDetail") && result.getMessage().contains(answerId)) {
                        if (result.getData() != null) {
                            AnswerDetail answerDetail = (AnswerDetail) result.getData();
                            // imgJson is read as a bracketed, comma-separated list of quoted
                            // strings: the outer characters are dropped, the rest is split on
                            // commas, and each piece loses its first and last character. Example:
                            // ["a.jpg","b.png"] gives a.jpg and b.png, while [] leaves imageUrls
                            // unchanged.
                            if (!TextUtils.isEmpty(answerDetail.getImgJson().substring(1, answerDetail.getImgJson().length() - 1))) {
                                String[] urls = answerDetail.getImgJson().substring(1, answerDetail.getImgJson().length() - 1).split(",");
                                for (int i = 0; i < urls.length; i++) {
                                    imageUrls.add(urls[i].substring(1, urls[i].length() - 1));
                                }
                            }
                            showAnswerDetail(answerDetail);
                        }
                    }
                    if (result.message.contains("/talkman/collect/collectAnswer")) {
                        ToastUtils.showToast(AnswerDetailActivity.this, "收藏成功");
                        // The views change only after the server confirms the action; collect and
                        // like just send the requests.
                        answerDetail.setCollectStatus("1");
                        showCollected();
                    }
                    if (result.message.contains("/talkman/collect/cancelCollectAnswer")) {
                        ToastUtils.showToast(AnswerDetailActivity.this, "取消收藏");
                        answerDetail.setCollectStatus("0");
                        showNotCollected();
                    }
                    if (result.message.contains("/talkman/answer/likeAnswer")) {
                        answerDetail.setLikeStatus("1");
                        // The count is kept as a string: "4" is parsed, incremented and stored as
                        // "5" before showLiked prints it again.
                        answerDetail.setLikeNums(Integer.parseInt(answerDetail.getLikeNums()) + 1 + "");
                        showLiked();
                    }
                }
                break;
            case NODATA:
                // With no data from the server, the stored row is used, and the empty message
                // shows if there is none.
                if (result.getMessage().contains("/talkman/answer/getAnswerDetail") && result.getMessage().contains(answerId)) {
                    loadAnswerFromDb(1);
                }
                break;
            default:
                // Any other status is a failure: the detail falls back to the database with the
                // error view, and each action shows only a failure toast, leaving the stored state
                // and views unchanged.
                if (result.message != null) {
                    if (result.getMessage().contains("/talkman/answer/getAnswerDetail") && result.getMessage().contains(answerId)) {
                        loadAnswerFromDb(2);
                    }
                    if (result.message.contains("/talkman/collect/collectAnswer")) {
                        ToastUtils.showToast(AnswerDetailActivity.this, "收藏失败");
                    }
                    if (result.message.contains("/talkman/collect/cancelCollectAnswer")) {
                        ToastUtils.showToast(AnswerDetailActivity.this, "取消失败");
                    }
                    if (result.message.contains("/talkman/answer/likeAnswer")) {
                        ToastUtils.showToast(AnswerDetailActivity.this, "点赞失败");
                    }
                }
                break;
        }
    }

    @OnClick(R.id.collect_layout)
    public void collect() {
        // The tap is tracked even when the user is then sent to IndexActivity.
        EventTracker.trackCollectAnswerDetail(this);
        if (getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getPhone())) {
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", user.getSessionId());
            params.put("answerId", answerId);
            // Sends collect when the stored status is "0" and cancel-collect when it is "1"; any
            // other status sends nothing.
            if ("0".equals(answerDetail.getCollectStatus())) {
                discussApi.collectAnswer(params);
            } else if ("1".equals(answerDetail.getCollectStatus())) {
                discussApi.cancelCollectAnswer(params);
            }

        }else {
            goToIndex();
        }
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        // Closes this screen on the close event only when the stored preference reports that the
        // home activity has been entered.
        if (PreferencesProvider.getPreferences(this).isEnterHomeActivity()) {
            finish();
        }
    }

    @Override
    public void onRetryLoadData() {
        // Sends the same request as onCreate, so its result goes through the same apiEvent path.
        requestAnswerDetail();
        mStatusLayout.showLoading(contentLayout);
    }

    @OnClick(R.id.like_nums)
    public void like() {
        EventTracker.trackLikeAnswerDetail(this);
        if (getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getPhone())) {
            // Only an answer not yet liked sends a request; a liked one gets a toast and nothing
            // is sent.
            if ("0".equals(answerDetail.getLikeStatus())) {
                Map<String, String> params = new HashMap<>();
                params.put("sessionId", user.getSessionId());
                params.put("answerId", answerId);
                discussApi.likeAnswer(params);
            }else{
                ToastUtils.showToast(AnswerDetailActivity.this, "已赞过");
            }

        }else {
            goToIndex();
        }
    }

    @OnClick(R.id.share_layout)
    public void share() {
        EventTracker.trackShareAnswerDetail(this);
        if (getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getPhone())) {
            // Needs answerDetail to be loaded, since the dialog takes the answer's share URL from
            // it.
            ShareDialog dialog = new ShareDialog(AnswerDetailActivity.this, answerDetail.getShareUrl(), "");
            dialog.show();
        }else {
            goToIndex();
        }
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once the page has loaded, the image click handlers are injected and the status
            // layout leaves loading for the content.
            super.onPageFinished(view, url);
            injectImageClickScript();
            mStatusLayout.showContent(contentLayout);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 图片链接不跳转，其余链接在 ChromeActivity 中打开
            if (!url.endsWith(".jpg") && !url.endsWith(".png") && !url.endsWith(".gif")) {
                Intent intent = new Intent(AnswerDetailActivity.this, ChromeActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
            // Returning true in every case means the WebView never follows a link itself; image
            // links are simply ignored.
            return true;
        }
    }


    /**
     * Exposed to page scripts as "imagelistner"; only methods carrying the JavascriptInterface
     * annotation can be called from the page.
     */
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            for (int i = 0; i < imageUrls.size(); i++) {
                // An entry matches if it equals src, or if src has at least 7 characters and the
                // entry starts with src minus its last 7, for example the first 23 characters of a
                // 30-character src. Each matching index starts PreviewImgActivity with the full
                // list and that position.
                if (img.equals(imageUrls.get(i)) || img.length() >= 7 && imageUrls.get(i).startsWith(img.substring(0, img.length() - 7))) {
                    Intent intent = new Intent(AnswerDetailActivity.this, PreviewImgActivity.class);
                    intent.putStringArrayListExtra("imgs", imageUrls);
                    intent.putExtra("position", i);
                    startActivity(intent);
                }
            }

        }
    }
}
