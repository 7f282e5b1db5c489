/*
 * Shows one question, chosen by the questionId intent extra, with its answers listed below a
 * header. On create it asks DiscussApi for the question detail and starts a CursorLoader on the
 * local Answer rows for that question. Network outcomes come back as Result events on the shared
 * Otto bus and are matched by the request path inside result.message. A failed or empty detail
 * request falls back to the stored QuestionDetail. Answer pages are requested when the list
 * scrolls to its end or after the user returns from writing an answer, and the follow button
 * toggles following through the API.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.AnswerIntermediary;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.NameHolder;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.listener.EndlessScrollListener;
import com.jalbevik.dashixiong.model.Answer;
import com.jalbevik.dashixiong.model.QuestionDetail;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.ui.recycler.HeaderFooterAdapter;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 问题的详情
 */
public class QuestionDetailActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, StatusLayout.RetryLoadDataListener {

    @Bind(R.id.rv_answer)
    RecyclerView mRvAnswer;
    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    /**
     * These header views are looked up in initViews from the separately inflated headerView, not
     * bound by ButterKnife.
     */
    TextView questionTitleView;
    TextView questionDetailView;
    private View headerView;

    TextView answersCountView;
    TextView followsCountView;
    TextView followButton;
    TextView answerButton;
    /**
     * This footer is shown only while the cursor has no answer rows for this question.
     */
    private View noAnswerView;
    private HeaderFooterAdapter headerFooterAdapter;
    /**
     * Hidden in initViews and shown through onLoadMore; loadDataEvent hides it again on any
     * SUCCESS result and on a NODATA answer-list result.
     */
    private View loadMoreView;
    private AnswerIntermediary answerAdapter;
    private DiscussApi discussApi;
    private Bus eventBus;
    private String questionId;
    /**
     * Null until showQuestionDetail runs; the follow button gets its listener only there, so this
     * screen sends a follow request only once it holds a detail.
     */
    private QuestionDetail questionDetail;
    /**
     * Answer rows read from the cursor, refilled in place by onLoadFinished and passed to
     * AnswerIntermediary in initViews.
     */
    private ArrayList<Answer> answers = new ArrayList<Answer>();
    /**
     * Gates endless-scroll loading; it becomes true once the cursor holds 10 or more answers, and
     * nothing here sets it back to false.
     */
    private boolean hasMoreAnswers = false;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects rows of the ActiveAndroid Answer URI whose questionId matches this screen's;
        // onCreate reads questionId before calling initLoader.
        return new CursorLoader(this, ContentProvider.createUri(Answer.class, null),
                null, "questionId=?", new String[] { "" + questionId }, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // With a null or empty cursor, the no-answer footer is added and the list keeps its old
        // rows.
        if (data != null && data.getCount()>0) {
            answers.clear();
            // A cursor delivered again (after a rotation) was already read to its end.
            data.moveToPosition(-1);
            while (data.moveToNext()){
                Answer answer = new Answer();
                answer.loadFromCursor(data);
                answers.add(answer);
            }
            // 10 is the pageSize that requestAnswers sends, so 10 or more rows switch on page
            // loading at the list's end; 7 rows, for example, leave the flag unchanged.
            if (answers.size()>=10)
                hasMoreAnswers = true;

            // Rows now exist, so a no-answer footer left by an earlier empty load is taken off
            // before redrawing.
            headerFooterAdapter.removeFooterView(noAnswerView);
            headerFooterAdapter.notifyDataSetChanged();
        }
        else
            headerFooterAdapter.addFooterView(noAnswerView);
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        // A CloseScreensEvent finishes this screen only when the preferences report
        // isEnterHomeActivity.
        if (PreferencesProvider.getPreferences(this).isEnterHomeActivity())
            finish();
    }

    @Override
    public void onRetryLoadData() {
            // Called by StatusLayout's retry action; only the detail is requested again, and its
            // Result then picks content, empty or error.
            mStatusLayout.showLoading(contentLayout);
            requestQuestionDetail();
    }

    // 处理网络请求的结果
    @Subscribe
    public void loadDataEvent(Result result) {
        // Every Result on the bus arrives here, so each branch checks for its own request path in
        // message; the path checks are separate ifs, not alternatives.
        switch (result.status) {
            case SUCCESS:
                loadMoreView.setVisibility(View.GONE);
                if (result.message != null){
                    if (result.message.contains("/talkman/question/getQuestionDetail")) {
                        // The questionId check keeps a detail for another question from being
                        // shown, e.g. a message naming question 42 when questionId is 7.
                        if(result.getData()!=null
                                && result.message.contains(""+questionId)) {
                            mStatusLayout.showContent(contentLayout);
                            showQuestionDetail((QuestionDetail)result.getData());
                        }
                    }

                    if(result.message.contains("/talkman/question/followQuestion")){
                        ToastUtils.showToast(this,"关注成功");
                        // Status 1 marks the question as followed, and the gray unfollow button
                        // makes the next click send unFollowQuestion.
                        questionDetail.setFollowStatus(1);
                        followButton.setBackgroundResource(R.drawable.gray_btn_bg);
                        followButton.setText("取消关注");
                    }

                    if(result.message.contains("/talkman/question/unFollowQuestion")){
                        ToastUtils.showToast(this,"取消成功");
                        // Status 0 restores the red follow button, so the next click sends
                        // followQuestion.
                        questionDetail.setFollowStatus(0);
                        followButton.setBackgroundResource(R.drawable.red_btn_bg);
                        followButton.setText("关注");
                    }
                }
                break;
            case NODATA:
                if(result.message != null){
                    if(result.message.contains("/talkman/answer/getAnswerList")) {
                        loadMoreView.setVisibility(View.GONE);
                        // An empty first page raises no toast; an empty later page, e.g. pageNo=3,
                        // does.
                        if (!result.message.contains("pageNo=1"))
                            ToastUtils.showToast(this, "没有更多评论");
                    }

                    if(result.message.contains("/talkman/question/getQuestionDetail")){
                        // No detail from the server: show the cached detail if there is one,
                        // otherwise the empty view.
                        loadQuestionFromDb(2);
                    }
                }
                break;
            default:
                if(result.message != null) {
                    // Any other status counts as a failure: show the cached detail if there is
                    // one, otherwise the error view.
                    if (result.message.contains("/talkman/question/getQuestionDetail")) {
                        loadQuestionFromDb(1);
                    }
                }
                break;


        }
    }

    @Subscribe
    public void notifyAdapter(NameHolder nameHolder) {
            // Redraws the list when a NameHolder naming this screen is posted.
            if (nameHolder != null && "QuestionDetailActivity".equals(nameHolder.getName()))
                headerFooterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the code the answer button uses for ToAnswerActivity; on return,
        // whatever the resultCode, page 1 of the answers is requested again.
        if (requestCode == 0)
            requestAnswers("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Binding must come before initViews, which uses the bound status layout, content layout
        // and RecyclerView.
        ButterKnife.bind(this);
        initViews();
        discussApi =  new DiscussApi();
        eventBus = Application.getInstance().getBus();
        // Registered before any request is sent, so the Result events for this screen's requests
        // reach it; onDestroy unregisters it.
        eventBus.register(this);

        // requestQuestionDetail and initLoader both read questionId, so it must be set first.
        questionId = getIntent().getStringExtra("questionId");
        showActionLayout();
        setTitleText("问题详情");

        // Only the detail is requested here. Answers first come from the local table through the
        // loader, and network pages are fetched by scrolling or after answering.
        requestQuestionDetail();
        getSupportLoaderManager().initLoader(0,null,this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 从数据库读取问题详情，type 为 1 表示请求出错，否则表示没有数据
    private void loadQuestionFromDb(final int type) {

        addSubscription(
        Observable.create(new Observable.OnSubscribe<QuestionDetail>() {
            @Override
            public void call(Subscriber<? super QuestionDetail> subscriber) {
                // executeSingle yields one matching row or null. The query runs on the io
                // scheduler, and the result is delivered on the main thread, where the views
                // change.
                QuestionDetail detail = new Select().from(QuestionDetail.class).
                        where("questionId=?", questionId).executeSingle();
                subscriber.onNext(detail);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((new Action1<QuestionDetail>() {
                    @Override
                    public void call(QuestionDetail detail) {
                        if(detail != null){
                            mStatusLayout.showContent(contentLayout);
                            showQuestionDetail(detail);
                        }else{
                            if(type == 1){
                                mStatusLayout.showError(contentLayout);
                            }else{
                                mStatusLayout.showEmpty(contentLayout,"没有文章信息");
                            }
                        }
                    }
                })));
    }

    /**
     * Each call sets new click listeners on both buttons; they read the questionDetail field when
     * clicked.
     */
    private void showQuestionDetail(QuestionDetail detail){
        questionDetail = detail;
        questionTitleView.setText(questionDetail.getQuestionTitle());
        questionDetailView.setText(questionDetail.getQuestionContent());
        answersCountView.setText("共"+questionDetail.getAnswerNums()+"个人回答");
        followsCountView.setText(""+questionDetail.getFollowNums()+"个人关注");

        // Follow status 0 shows the red follow button; any other value shows the gray unfollow
        // one.
        followButton.setBackgroundResource(questionDetail.getFollowStatus()==0? R.drawable.red_btn_bg:R.drawable.gray_btn_bg);
        followButton.setText(questionDetail.getFollowStatus()==0?"关注":"取消关注");

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackFollowQuestion(QuestionDetailActivity.this);
                // A current user with an empty phone number is sent to IndexActivity instead of a
                // request being made.
                if(!TextUtils.isEmpty(getCurrentUser().getPhone())){
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("sessionId",getCurrentUser().getSessionId());
                    map.put("questionId",""+questionDetail.getQuestionId());
                    // Status 0 sends follow, 1 sends unfollow, and any other value sends nothing;
                    // the resulting Result updates the button in loadDataEvent.
                    if(questionDetail.getFollowStatus() == 0){
                        discussApi.followQuestion(map);
                    }else if (questionDetail.getFollowStatus() == 1){
                        discussApi.unFollowQuestion(map);
                    }
                } else{
                    Intent intent = new Intent(QuestionDetailActivity.this, IndexActivity.class);
                    startActivity(intent);
                }

            }
        });
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackAnswerQuestion(QuestionDetailActivity.this);
                if(!TextUtils.isEmpty(getCurrentUser().getPhone())) {
                    Intent intent = new Intent(QuestionDetailActivity.this, ToAnswerActivity.class);
                    intent.putExtra("questionId", questionId);
                    startActivityForResult(intent, 0);
                }else{
                    Intent intent = new Intent(QuestionDetailActivity.this, IndexActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks for one page of 10 answers, with pageNo as a string, e.g. "3" for the third page; the
     * response arrives as a Result on the bus.
     */
    private void requestAnswers(String pageNo){
        Map<String,String> map = new HashMap<String, String>();
        map.put("sessionId",getCurrentUser().getSessionId());
        map.put("questionId",questionId);
        map.put("pageNo",pageNo);
        map.put("pageSize","10");
        discussApi.loadAnswerList(map);
    }

    private void initViews() {

        // The screen starts in the loading state until a detail Result or the database fallback
        // picks content, empty or error.
        mStatusLayout.showLoading(contentLayout);
        mStatusLayout.setRetryLoadDataListener(this);
        headerView = View.inflate(this, R.layout.layout_question_detail_header, null);
        loadMoreView = View.inflate(this,R.layout.layout_load_more_bottom,null);
        noAnswerView = View.inflate(this,R.layout.layout_no_answer,null);
        questionTitleView = (TextView)headerView.findViewById(R.id.question_title);
        questionDetailView = (TextView)headerView.findViewById(R.id.question_detail);
        answersCountView = (TextView)headerView.findViewById(R.id.answers);
        followsCountView = (TextView)headerView.findViewById(R.id.follows);
        followButton = (TextView)headerView.findViewById(R.id.follow_btn);
        answerButton = (TextView)headerView.findViewById(R.id.answer_btn);

        answerAdapter = new AnswerIntermediary(this, answers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        headerFooterAdapter = new HeaderFooterAdapter(layoutManager, answerAdapter);
        // The load-more view is a footer from the start but stays hidden until onLoadMore shows
        // the footer.
        headerFooterAdapter.addFooterView(loadMoreView);
        headerFooterAdapter.addHeaderView(headerView);
        loadMoreView.setVisibility(View.GONE);

        mRvAnswer.setLayoutManager(layoutManager);
        mRvAnswer.addItemDecoration(new DividerItemDecoration(this));
        mRvAnswer.setAdapter(headerFooterAdapter);


        mRvAnswer.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore(int page) {
                // Nothing is fetched until the cursor has delivered at least 10 answers; the
                // footer is shown only if the adapter has one.
                if(hasMoreAnswers){
                    if(headerFooterAdapter.hasFooterView())
                        headerFooterAdapter.showFooterView();
                    loadNextAnswerPage();
                }
            }

        });

    }

    private void requestQuestionDetail() {
        Map<String,String> map = new HashMap<String, String>();
        map.put("sessionId",getCurrentUser().getSessionId());
        map.put("questionId",questionId);
        discussApi.loadQuestionDetail(map);
    }

    private void loadNextAnswerPage() {
        // Picks the next page from the stored answers: the last row in query order gives its
        // pageNo plus one, so pageNo 2 requests "3". With no stored rows, page "1" is requested.
        addSubscription(
        Observable.create(new Observable.OnSubscribe<List<Answer>>() {
            @Override
            public void call(Subscriber<? super List<Answer>> subscriber) {
                List<Answer> list = new Select().from(Answer.class).where("questionId=?", questionId).execute();
                subscriber.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Answer>>() {
                    @Override
                    public void call(List<Answer> answers) {
                        if (answers.size() > 0) {
                            Answer answer = answers.get(answers.size() - 1);
                            requestAnswers("" + (answer.getPageNo() + 1));
                        } else {
                            requestAnswers("1");
                        }
                    }
                }));
    }


}
