/*
 * Shows one article, chosen by the articleId intent extra, with its HTML body in a WebView inside
 * the header of a comment list, and lets a signed-in user like, collect, share and comment on it.
 * Network calls go through ArticleApi and CollectionApi and come back as Result events on the Otto
 * bus, which loadDataEvent routes by looking for endpoint paths in result.message. Comments are
 * displayed from the stored Comment rows that a CursorLoader delivers, while scrolling to the end
 * asks the server for the next page. When the detail request returns no data or fails, the locally
 * stored ArticleDetial is bound instead, or an empty or network-error state is shown.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.adapter.CommentListIntermediary;
import com.jalbevik.dashixiong.api.ArticleApi;
import com.jalbevik.dashixiong.api.CollectionApi;
import com.jalbevik.dashixiong.data.LikeCountHolder;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.listener.CommentClickListener;
import com.jalbevik.dashixiong.listener.EndlessScrollListener;
import com.jalbevik.dashixiong.model.ArticleDetial;
import com.jalbevik.dashixiong.model.Comment;
import com.jalbevik.dashixiong.model.request.AddCollectionRequest;
import com.jalbevik.dashixiong.model.request.LikeRequest;
import com.jalbevik.dashixiong.ui.CommentDialog;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.ShareDialog;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.ui.TagGroup;
import com.jalbevik.dashixiong.ui.recycler.HeaderFooterAdapter;
import com.jalbevik.dashixiong.utils.DateUtils;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArticleActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>
        ,StatusLayout.RetryLoadDataListener,TagGroup.OnTagClickListener {

    /**
     * Taken from headerView in initViews, not from the activity layout, so it scrolls with the
     * comment list.
     */
    private WebView webView;

    @Bind(R.id.recyclerview_comment)
    RecyclerView commentRecyclerView;

    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;

    @Bind(R.id.content_layout)
    RelativeLayout contentLayout;

    @Bind(R.id.iv_collect)
    ImageView collectIcon;

    @Bind(R.id.iv_praise)
    ImageView praise;

    @Bind(R.id.like_count)
    TextView likeCount;

    /**
     * Set by bindArticleDetail; collect, share and the collection results read and update it.
     */
    private ArticleDetial articleDetail;
    private String studyType;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView subjectView;
    private TextView seeCountView;
    private TextView dateView;
    private TextView articleTitleView;
    ImageView verifyIcon;
    TagGroup tagGroup;
    private CommentDialog commentDialog;

    private CommentListIntermediary commentAdapter;
    private HeaderFooterAdapter wrapperAdapter;

    /**
     * Read from the intent in onCreate, -1 when the extra is absent; used in every request and
     * local query.
     */
    private int articleId;

    /**
     * Same list instance the comment adapter holds, so onLoadFinished refills it in place and only
     * needs to notify the wrapper adapter.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    private View headerView;
    private View loadMoreView;
    private View emptyCommentView;
    private List<String> cssUrls;
    private AddCollectionRequest collectionRequest;

    private List<String> tags;

    /**
     * Image URLs of the current article, in order; openImage maps a tapped src to its index here.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private View contentView;
    private ArticleApi articleApi;
    private CollectionApi collectionApi;
    private Bus eventBus;

    /**
     * Works out which server page to fetch next from stored comments: rows are read newest first,
     * so the last element is the oldest stored comment, and its pageNo plus one is requested. For
     * example, if that oldest row has pageNo 3, page "4" is requested; with no stored comments
     * page "1" is requested. The query runs on the io scheduler and the request is made on the
     * main thread.
     */
    private void loadLastCommentPage(){
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Comment>>() {
            @Override
            public void call(Subscriber<? super List<Comment>> subscriber) {
                subscriber.onNext(
                        new Select().from(Comment.class).
                                where("articleId="+articleId).
                                orderBy("createTime desc").execute()
                );
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Action1<List<Comment>>() {
                      @Override
                      public void call(List<Comment> comments) {
                          if(comments.size()>0){
                              Comment lastComment = comments.get(comments.size()-1);
                              requestCommentsPage(""+(lastComment.getPageNo()+1));
                          }else{
                              requestCommentsPage("1");
                          }
                      }
                  }
                ));
    }

    /**
     * Asks ArticleApi for the article detail, not for a comment page; it also sends pageNo 1,
     * pageSize 10 and the session id. The response arrives later through loadDataEvent.
     */
    private void requestFirstCommentPage(){
        Map<String,String> params = new HashMap<>();
        params.put("articleId",""+articleId);
        params.put("pageNo","1");
        params.put("pageSize","10");
        params.put("sessionId",user.getSessionId());
        articleApi.getArticleDetail(params);
    }


    // Attaches a click handler to every image so it opens in the image preview
    private void injectImageClickHandlers()
    {
        // Runs as a javascript: URL, so JavaScript must be enabled (bindArticleDetail does so);
        // imagelistner is the name the JavascriptInterface is registered under.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()    " +
                "  {          " +
                "window.imagelistner.openImage(this.src);      " +
                "}  " +
                "}" +
                "})()");
    }


    /**
     * Hooks images and reveals the content once the page is loaded; link taps never navigate
     * inside the WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injection waits for the page to finish so the img elements exist; switching the
                // status layout to content here keeps the loading view up until the body is
                // rendered.
                injectImageClickHandlers();
            mStatusLayout.showContent(contentLayout);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never follows a tapped link itself: a link
            // not ending in .jpg, .png or .gif opens in ChromeActivity, and an image link such as
            // photo.png is just dropped.
            if (!url.endsWith(".jpg") &&
                    !url.endsWith(".png") &&
                    !url.endsWith(".gif")) {
                Intent intent = new Intent(ArticleActivity.this, ChromeActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            } else {
                return true;
            }
        }
    }

    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String src) {
            // Starts the preview at every index whose URL equals src; a src absent from imageUrls
            // opens nothing, and a URL listed twice starts the preview twice.
            for(int i=0;i<imageUrls.size();i++){
                if(src.equals(imageUrls.get(i))){
                    Intent intent = new Intent(ArticleActivity.this, PreviewImgActivity.class);
                    intent.putStringArrayListExtra("imgs",imageUrls);
                    intent.putExtra("position",i);
                    startActivity(intent);
                }
            }


        }
    }

    /**
     * Fills the header and WebView from detail and also sets shareTitle and shareSummary used for
     * sharing. It is reached from a successful detail response and from the stored copy in
     * loadArticleDetail, so it may run more than once; fields parsed from empty strings keep their
     * earlier values.
     */
    private void bindArticleDetail(final ArticleDetial detail){
        articleDetail = detail;
        shareTitle = detail.getArticleTitle();
        if(!TextUtils.isEmpty(detail.getTagsStr())){
            Gson gson = new Gson();
            // getTagsStr holds a JSON string array; when it is empty, tags keeps whatever an
            // earlier call set, null on the first.
            tags = gson.fromJson(detail.getTagsStr(), new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        if(!TextUtils.isEmpty(detail.getCssUrlStr())){
            cssUrls = Arrays.asList(detail.getCssUrlStr().split(","));
        }

        if(!TextUtils.isEmpty(detail.getImagsStr())){
            imageUrls.clear();
            // The first and last characters are cut off before splitting on commas, and each part
            // is trimmed: "[a.jpg, b.jpg]" becomes a.jpg and b.jpg.
            String[] urls = detail.getImagsStr().
                    substring(1, detail.getImagsStr().length() - 1)
                    .split(",");
            for(int i=0;i<urls.length;i++){
                imageUrls.add(urls[i].trim());
            }
        }

        detail.setCssUrl(cssUrls);
        detail.setTags(tags);

        // A zero count hides the label instead of showing 0.
        if(detail.getPraisedNum()==0){
            likeCount.setVisibility(View.GONE);
        }else{
            likeCount.setVisibility(View.VISIBLE);
            likeCount.setText(""+detail.getPraisedNum());
        }

        // A status of 1 shows the liked icon and stops further taps on the praise button.
        if(detail.getUserPriseStatus()==1){
            praise.setClickable(false);
            praise.setImageResource(R.drawable.icon_zan);
        }

        // Status 1 means already collected; collect() reads the same status to choose between
        // adding and cancelling.
        if(detail.getUserCollectStatus()==1){
            collectIcon.setImageResource(R.drawable.icon_uncollect);
        }



        if(detail.getTags()!=null){
            tagGroup.setTags(detail.getTags());
        }

        // The listener captures this detail, so a later bind replaces it with one for the new
        // author.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArticleActivity.this,HomePageActivity.class);
                intent.putExtra("userId",""+detail.getAuthorId());
                startActivity(intent);
            }
        });

        ImageLoader.getInstance().displayImage(detail.getUserIcon(), avatarView);

        nameView.setText(detail.getAuthorName());
        seeCountView.setText("" + detail.getReadNum());
        articleTitleView.setText(detail.getArticleTitle());
        dateView.setText(DateUtils.describeRelativeTime(detail.getPostDateStr()));

        webView.setWebViewClient(new MyWebViewClient());


        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Registers the bridge under the name the injected script calls.
        webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        // Cached content is used whenever present, falling back to the network otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setClickable(false);
        webView.setLongClickable(false);
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);

        String body = detail.getArticleBody();

        studyType = "" + detail.getStudyType();
        // The first role shows the teacher icon and the school; the other two branches pick the
        // subject text by matching studyType against ExamType codes, hiding it for PHYSICIAN.
        if ("名师".equals(detail.getAuthorRole())) {
            verifyIcon.setImageResource(R.drawable.icon_teacher);
            subjectView.setText(detail.getUserSchool());
        } else if ("学霸".equals(detail.getAuthorRole())) {
            verifyIcon.setVisibility(View.VISIBLE);
            verifyIcon.setImageResource(R.drawable.icon_xueba);

            if (ExamType.PHYSICIAN.getCode().equals(studyType)) {
                subjectView.setVisibility(View.GONE);
            } else {
                subjectView.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(studyType)) {
                    subjectView.setText("来自 " + detail.getUserProvince() + " 就读 " + detail.getUserSchool());
                } else if (ExamType.CET4.getCode().equals(studyType)) {
                    subjectView.setText(detail.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(studyType)) {
                    subjectView.setText(detail.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(studyType)) {
                    subjectView.setText(detail.getUserSchool() + " > " + detail.getUserSubject());
                }
            }
        } else {
            verifyIcon.setVisibility(View.GONE);
            if (ExamType.PHYSICIAN.getCode().equals(studyType)) {
                subjectView.setVisibility(View.GONE);
            } else {
                subjectView.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(studyType)) {
                    subjectView.setText(detail.getUserProvince());
                } else if (ExamType.CET4.getCode().equals(studyType)) {
                    subjectView.setText(detail.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(studyType)) {
                    subjectView.setText(detail.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(studyType)) {
                    subjectView.setText("目标:" + detail.getTargetSchool());
                }
            }
        }


        // Line breaks become <br/> before trimming, so trim cannot remove them and the loop below
        // does: Hi followed by two CRLF pairs becomes Hi<br/><br/> and then Hi.
        String bodyHtml = body.replace("\r\n", "<br/>").trim();

        // Strip trailing line breaks and non-breaking spaces
        while(bodyHtml.endsWith("<br/>")||bodyHtml.endsWith("&nbsp;")){
            if(bodyHtml.endsWith("<br/>")){
                bodyHtml = bodyHtml.substring(0, bodyHtml.length() - "<br/>".length());
            }else if(bodyHtml.endsWith("&nbsp;")){
                bodyHtml = bodyHtml.substring(0, bodyHtml.length() - "&nbsp;".length());
            }
        }

        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /><link rel=\"stylesheet\" href=\"article.css\" type=\"text/css\"></head><body>"
                + bodyHtml
                + "</body></html>";

        com.orhanobut.logger.Logger.i(html);
        // A throwaway TextView renders the HTML to plain text for the share summary: its first 20
        // characters plus "...", so a 50-character text gives 20 characters and "..." while a
        // 5-character text keeps all 5.
        TextView textView = new TextView(this);
        textView.setText(Html.fromHtml(html));
        String text = textView.getText().toString();
        shareSummary = text.substring(0, Math.min(20, text.length()))+"...";
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    /**
     * Falls back to the ArticleDetial stored for this article: the query runs on the io scheduler
     * and the result is handled on the main thread. A stored row is bound as if it came from the
     * server; without one, type 1 shows the network-error state (used when the request failed) and
     * any other type shows the empty state (used for a no-data response).
     */
    private void loadArticleDetail(final int type){
        addSubscription(Observable.create(new Observable.OnSubscribe<ArticleDetial>() {
             @Override
             public void call(Subscriber<? super ArticleDetial> subscriber) {
                 subscriber.onNext(new Select().from(ArticleDetial.class)
                         .where("articleId="+articleId)
                         .executeSingle());
             }
         }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                        subscribe(new Action1<ArticleDetial>() {
                            @Override
                            public void call(ArticleDetial storedDetail) {
                                if (storedDetail != null) {
                                    bindArticleDetail(storedDetail);
                                } else {
                                    if(type==1){
                                        mStatusLayout.showNetworkError(contentLayout);
                                    }else{
                                        mStatusLayout.showEmpty(contentLayout,"没有文章信息");
                                    }
                                }
                            }
                        }));
    }

    /**
     * The request is kept in a field; the outcome arrives as a cancelCollection Result in
     * loadDataEvent.
     */
    private void cancelCollection(int postId) {
        collectionRequest = new AddCollectionRequest();
        collectionRequest.setPostsId(postId);

        collectionRequest.setSessionId(getCurrentUser().getSessionId());
        collectionApi.cancelCollection(collectionRequest);
    }

    /**
     * Order matters: ButterKnife.bind must precede initViews, which uses the bound views, and
     * articleId must be read before initViews hands it to the comment adapter. The bus is
     * registered before the first request so its Result can be received.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_article, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        articleId = getIntent().getIntExtra("articleId",-1);
        initViews();
        collectionApi = new CollectionApi();
        eventBus = Application.getInstance().getBus();
        eventBus.register(this);
        articleApi = new ArticleApi();
        showActionLayout();
        setTitleText("文章详情");

        requestFirstCommentPage();
        // Loader id 1 delivers the stored comments of this article to onLoadFinished.
        getSupportLoaderManager().initLoader(1,null,this);
    }

    /**
     * Unlike requestFirstCommentPage this sends no session id; replies come back through
     * loadDataEvent as getArticleComments results.
     */
    private void requestCommentsPage(String pageNo){
        Map<String,String> params = new HashMap<>();
        params.put("articleId",""+articleId);
        params.put("pageNo",pageNo);
        params.put("pageSize","10");
        articleApi.getArticleComments(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so bus events stop reaching a destroyed
        // activity.
        eventBus.unregister(this);
    }

    /**
     * Must run after ButterKnife.bind; it builds the header that holds the article views and
     * WebView, wraps the comment adapter with that header and the load-more footer, and starts in
     * the loading state.
     */
    private void initViews(){
        mStatusLayout.showLoading(contentLayout);
        mStatusLayout.setRetryLoadDataListener(this);
        headerView = View.inflate(this, R.layout.header_article_comment, null);
        loadMoreView = View.inflate(this, R.layout.layout_load_more_bottom, null);
        emptyCommentView = View.inflate(this,R.layout.layout_no_comment,null);
        tagGroup = (TagGroup) headerView.findViewById(R.id.tag_list);
        avatarView = (CircleImageView) headerView.findViewById(R.id.iv_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        subjectView = (TextView) headerView.findViewById(R.id.tv_subject);
        seeCountView = (TextView) headerView.findViewById(R.id.tv_see);
        dateView = (TextView)headerView.findViewById(R.id.tv_date);
        articleTitleView = (TextView)headerView.findViewById(R.id.tv_title);
        verifyIcon = (ImageView) headerView.findViewById(R.id.iv_verify);
        webView = (WebView) headerView.findViewById(R.id.webview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentAdapter = new CommentListIntermediary(this, comments,articleId);
        wrapperAdapter = new HeaderFooterAdapter(layoutManager,commentAdapter);
        wrapperAdapter.addHeaderView(headerView);
        wrapperAdapter.addFooterView(loadMoreView);
        // The load-more footer stays hidden until onLoadMore, and loadDataEvent hides it again on
        // any success or on a comments reply.
        loadMoreView.setVisibility(View.GONE);
        commentRecyclerView.setLayoutManager(layoutManager);
        commentRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        commentRecyclerView.setAdapter(wrapperAdapter);
        commentRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore(int currentPage) {
                loadMoreView.setVisibility(View.VISIBLE);
                loadLastCommentPage();
            }
        });
        commentAdapter.setClickListener(new CommentClickListener() {
            @Override
            public void click(View v, Comment comment) {
                // A user counts as signed in only with a non-null user and a non-empty phone; the
                // same check guards collect, share, zan and comment.
                if (getCurrentUser() == null || TextUtils.isEmpty(getCurrentUser().getPhone())) {
                    openLogin();
                }else{
                    // Replies to the tapped comment, passing its id and author name, whereas
                    // comment() opens the dialog with id 0 and an empty name.
                    commentDialog = new CommentDialog(ArticleActivity.this, articleId, comment.getCommentId(), comment.getCommentAuthorName());
                    commentDialog.show();
                    commentDialog.setCanceledOnTouchOutside(false);
                }

            }
        });

        tagGroup.setOnTagClickListener(this);
    }


    private void openLogin() {
        startActivity(new Intent(this, IndexActivity.class));
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Id 0 selects this article's stored detail, id 1 its comments newest first; any other id
        // gets null.
        if(id==0) {
            return new CursorLoader(this, ContentProvider.createUri
                    (ArticleDetial.class, null), null, "articleId=?",
                    new String[]{"" + articleId}, null);
        }else if(id==1){
            return new CursorLoader(this,ContentProvider.createUri(Comment.class,null),null,
                                    "articleId=?",new String[]{""+articleId},"createTime desc");
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the comments loader is handled; other loaders' cursors are ignored.
        if(loader.getId()==1) {
            if (data != null && data.getCount() > 0) {
                comments.clear();
                // A cursor delivered again (after a rotation) was already read to its end.
                data.moveToPosition(-1);
                while (data.moveToNext()) {
                    Comment comment = new Comment();
                    comment.loadFromCursor(data);
                    comments.add(comment);
                }
                // With comments present the no-comment footer is removed; an empty or null cursor
                // adds it instead.
                wrapperAdapter.removeFooterView(emptyCommentView);
                wrapperAdapter.notifyDataSetChanged();
            }else{
                com.orhanobut.logger.Logger.i(emptyCommentView.getVisibility()+"");
                wrapperAdapter.addFooterView(emptyCommentView);
            }
        }
    }

    @Override
    public void onTagClick(final String tag) {
        //跳转到标签页面
        Intent intent = new Intent(this,TagArticleActivity.class);
        intent.putExtra("tag",tag);
        startActivity(intent);
        EventTracker.trackTagArticle(this);
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        // Finishes only when the stored preference says the home activity has been entered.
        if(PreferencesProvider.getPreferences(this).isEnterHomeActivity()){
            finish();
        }
    }

    @Override
    public void onRetryLoadData() {
        // Retries the detail request; its reply rebinds the article or falls back via
        // loadArticleDetail.
        mStatusLayout.showLoading(contentLayout);
        requestFirstCommentPage();
    }

    @Subscribe
    public void showLikeCount(LikeCountHolder likeCountHolder){
        // Only a positive count updates the label; a null holder or zero leaves it unchanged.
        if(likeCountHolder!=null&&likeCountHolder.getValue()>0){
            likeCount.setVisibility(View.VISIBLE);
            likeCount.setText(""+likeCountHolder.getValue());
        }
    }

    @Subscribe
    public void loadDataEvent(Result result) {
        // Routes each Result by the endpoint path found in result.message, so one event can match
        // several checks below; SUCCESS, NODATA and every other status each have their own branch.
        switch (result.status) {
            case SUCCESS:
                // Any success hides the load-more footer, whatever request it answers.
                loadMoreView.setVisibility(View.GONE);
                if (result.message.contains("/article/getArticleDetail")) {
                    // Binds only when the message also contains this article's id digits, so a
                    // detail reply carrying another id is skipped.
                    if (result.getData() != null && result.message.contains(""+articleId)) {
                        bindArticleDetail((ArticleDetial) result.getData());
                    }
                }

                if(result.message.contains("/collection/addCollection")){
                    // Setting status 1 makes the next collect() tap cancel instead of add.
                    articleDetail.setUserCollectStatus(1);
                    collectIcon.setImageResource(R.drawable.icon_uncollect);
                    ToastUtils.showToast(this,"收藏成功");
                }

                if(result.message.contains("/article/publishComment")){
                    ToastUtils.showToast(this,"评论成功");
                    // On success the dialog is closed and cleared, then the list scrolls to
                    // adapter position 1, the first item after the header, 10 pixels from the top.
                    if(commentDialog!=null){
                        commentDialog.dismissLoading();
                        commentDialog.clearInput();
                        commentDialog.cancel();
                        commentDialog.hideKeyboard();
                    }
                    ((LinearLayoutManager)commentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1,10);
                }

                if(result.message.contains("/article/publishLike")){
                    praise.setClickable(false);
                    praise.setImageResource(R.drawable.icon_zan);
                }

                if(result.message.contains("/collection/cancelCollection")){
                    ToastUtils.showToast(this,"取消成功");
                    // Resetting to 0 lets the next collect() tap add the collection again.
                    articleDetail.setUserCollectStatus(0);
                    collectIcon.setImageResource(R.drawable.icon_collect);
                }

                break;

            case NODATA:
                if (result.message.contains("/article/getArticleComments")) {
                    loadMoreView.setVisibility(View.GONE);
                    // No toast when the message contains pageNo=1; later empty pages show a toast
                    // instead.
                    if(!result.message.contains("pageNo=1")){
                        ToastUtils.showToast(this,"没有更多评论");
                    }
                }

                if(result.message.contains("/article/getArticleDetail")){
                    // No detail from the server: bind the stored copy or show the empty state.
                    loadArticleDetail(2);
                }

                break;

            default:
                // Any other status counts as a failure: a failed detail request falls back to the
                // stored copy or the network-error state, and the other endpoints show a failure
                // toast.
                if(result.message.contains("/article/getArticleDetail")){
                    loadArticleDetail(1);
                }

                if (result.message.contains("/article/getArticleComments")) {
                    loadMoreView.setVisibility(View.GONE);
                    ToastUtils.showToast(this,"加载失败");
                }

                if(result.message.contains("/collection/addCollection")){
                    ToastUtils.showToast(this,"收藏失败");
                }

                if(result.message.contains("/article/publishComment")){
                    ToastUtils.showToast(this,"评论失败");
                    if(commentDialog!=null){
                        commentDialog.dismissLoading();
                    }
                }

                if(result.message.contains("/article/publishLike")){
                    ToastUtils.showToast(this,"点赞失败");
                }

                if(result.message.contains("/collection/cancelCollection")){
                    ToastUtils.showToast(this,"取消失败");
                }

                break;

        }
    }

    @OnClick(R.id.iv_collect)
    public void collect(){
        if (getCurrentUser() == null || TextUtils.isEmpty(getCurrentUser().getPhone())) {
            openLogin();
        }else{
            if(articleDetail.getUserCollectStatus()==0){
                AddCollectionRequest collectionRequest = new AddCollectionRequest();
                collectionRequest.setPostsId(articleId);
                collectionRequest.setSessionId(getCurrentUser().getSessionId());
                collectionApi.addCollection(collectionRequest);
            }else{
                cancelCollection(articleId);
            }
        }
        EventTracker.trackCellectArticle(this);
    }

    @OnClick(R.id.iv_share)
    public void share(){
        if(getCurrentUser()==null||TextUtils.isEmpty(getCurrentUser().getPhone())){
            openLogin();
        }else{
            // Shares the URL from the bound detail, not the page loaded in the WebView.
            new ShareDialog(this, articleDetail.getShareArticleUrl()).show();
        }
        EventTracker.trackShareArticle(this);
    }

    @OnClick(R.id.iv_praise)
    public void zan(){
        if(getCurrentUser()==null||TextUtils.isEmpty(getCurrentUser().getPhone())){
            openLogin();
        }else{
            LikeRequest likeRequest = new LikeRequest();
            likeRequest.setSessionId(getCurrentUser().getSessionId());
            likeRequest.setArticleId(articleId);
            articleApi.publishLike(likeRequest);
        }
        EventTracker.trackPraiseArticle(this);
    }

    @OnClick(R.id.et_comment)
    public void comment(){
        if(getCurrentUser()==null||TextUtils.isEmpty(getCurrentUser().getPhone())){
            openLogin();
        }else{
            commentDialog = new CommentDialog(ArticleActivity.this, articleId,0,"");
            commentDialog.show();
            commentDialog.setCanceledOnTouchOutside(false);
        }
        EventTracker.trackSendCommentArticle(this);
    }
}
