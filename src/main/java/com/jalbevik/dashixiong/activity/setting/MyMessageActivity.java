/*
 * Shows the signed-in user's message list, which is requested from the server ten rows per page
 * and displayed from the local Message table. Server pages arrive in loadDataEvent, which also
 * receives bus results for comment publishing and message hiding. A cursor loader on the Message
 * content URI refills the shared messages list that the adapter renders. When a page returns no
 * data or fails, loadLocalMessages checks the cached rows to choose between keeping the list, an
 * empty view and an error view. Opening the screen also resets the stored unread message count to
 * zero and broadcasts it.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.BaseActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.adapter.MessageIntermediary;
import com.jalbevik.dashixiong.api.MessageApi;
import com.jalbevik.dashixiong.data.BooleanHolder;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.listener.EndlessScrollListener;
import com.jalbevik.dashixiong.listener.MessageClickListener;
import com.jalbevik.dashixiong.model.Message;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.ReviewDialog;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.ui.recycler.HeaderFooterAdapter;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyMessageActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, StatusLayout.RetryLoadDataListener {
    @Bind(R.id.content_layout)
    RelativeLayout contentLayout;
    @Bind(R.id.ll_network_error)
    LinearLayout networkError;
    @Bind(R.id.rv_message)
    RecyclerView mRvMessage;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;

    private MessageApi messageApi;
    /**
     * Rebuilt on every request; it holds the session id, the page number and a fixed page size of
     * 10.
     */
    private Map<String, String> requestParams;
    private MessageIntermediary messageAdapter;
    private HeaderFooterAdapter loadMoreAdapter;
    private View loadMoreView;
    /**
     * The adapter is given this same list instance, so the list must be changed in place (clear
     * and add) and never replaced, or the adapter would not see new rows.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Set to true once a first page of at least 10 rows arrives; load-more requests are only
     * started while it is true.
     */
    private boolean hasMoreData = false;
    /**
     * Kept so that a later publishComment result can close the dialog that sent the comment.
     */
    private ReviewDialog reviewDialog;

    /**
     * Maps message codes to status views on the main thread: 1 shows the empty text, 2 shows the
     * content and 3 shows the error view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    mStatusLayout.showEmpty(contentLayout, "暂时没有消息");
                    break;
                case 2:
                    mStatusLayout.showContent(contentLayout);
                    break;
                case 3:
                    mStatusLayout.showError(contentLayout);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Hides the network error strip; loadLocalMessages posts this task 3000 ms after it shows the
     * strip.
     */
    private Runnable hideErrorTask = new Runnable() {
        @Override
        public void run() {
            networkError.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // The views must be bound before initViews and the status calls below use them.
        ButterKnife.bind(this);
        setTitleText("我的消息");
        bus = app.getBus();
        // Registering lets loadDataEvent and clearMessage receive events posted on the application
        // bus; onDestroy undoes it.
        bus.register(this);
        messageApi = new MessageApi();
        initViews();
        // The result is delivered later on the main thread, after showLoading below has already
        // run.
        requestMessages(1);
        mStatusLayout.showLoading(contentLayout);
        mStatusLayout.setRetryLoadDataListener(this);
        // Loader 0 queries every Message row and feeds onLoadFinished, which fills the list.
        getSupportLoaderManager().initLoader(0, null, this);
        //置为0
        user.setMessageCount(0);
        // The unread count is zeroed in the in-memory user and in every stored User row. A User
        // carrying only a zero count is then posted, so UserHolder subscribers see the reset.
        new Update(User.class).set("messageCount=0").execute();
        User resetUser = new User();
        resetUser.setMessageCount(0);
        bus.post(new UserHolder(resetUser));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    private void requestMessages(int pageNo) {
        requestParams = new HashMap<>();
        requestParams.put("sessionId", user.getSessionId());
        requestParams.put("pageNo", pageNo + "");
        requestParams.put("pageSize", "10");
        // The page comes back as the Result that loadDataEvent reads; network and HTTP failures
        // arrive there through the api's error handler.
        final String url = com.jalbevik.dashixiong.api.ApiUrl.withBaseUrl("/userMsg/getMyMsgs?pageNo=" + pageNo);
        // The url string is only a tag that loadDataEvent matches by substring. For example, page
        // 2 gives a message containing "/userMsg/getMyMsgs?pageNo=2", which is handled as a later
        // page.
        addSubscription(messageApi.getMessages(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Message>>() {
                    @Override
                    public void call(List<Message> page) {
                        Result result = new Result(Result.Status.SUCCESS, url);
                        result.setData(page);
                        loadDataEvent(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors that are not RetrofitError become NODATA for NoMoreDataException
                        // and FAIL otherwise, each tagged with the same url.
                        if (!(e instanceof retrofit.RetrofitError)) loadDataEvent(new Result(e instanceof com.jalbevik.dashixiong.NoMoreDataException ? Result.Status.NODATA : Result.Status.FAIL, url));
                    }
                }));
    }

    /**
     * source is 1 when the server had no more data and 2 when the request failed; pageType is 1
     * for the first page and 2 for load-more. The whole local Message table is read on an io
     * thread and judged on the main thread.
     */
    private void loadLocalMessages(final int source, final int pageType) {
        addSubscription(rx.Observable.create(new rx.Observable.OnSubscribe<List<Message>>() {
            @Override
            public void call(Subscriber<? super List<Message>> subscriber) {
                subscriber.onNext(new Select().from(Message.class).execute());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<Message>>() {
                    @Override
                    public void call(List<Message> messages) {
                        // With cached rows the list stays visible, and the outcome is only
                        // signalled by a toast, or by stopping the spinner and, after a failure,
                        // showing the error strip for 3 s.
                        if (messages.size() > 0) {
                            mStatusLayout.showContent(contentLayout);
                            if (pageType == 1) {//刷新
                                if (source == 1) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } else {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    networkError.setVisibility(View.VISIBLE);
                                    handler.postDelayed(hideErrorTask, 3000);
                                }
                            } else {//加载更多
                                // The footer shown by onLoadMore is hidden however the extra page
                                // ended.
                                loadMoreAdapter.hideFooterView();
                                if (source == 1) {
                                    ToastUtils.showToast(MyMessageActivity.this, "没有更多消息");
                                } else {
                                    ToastUtils.showToast(MyMessageActivity.this, "加载失败");
                                }
                            }
                        } else {
                            // With no cached rows, a no-data outcome shows the empty text (code 1)
                            // and a failure shows the error view (code 3).
                            if (source == 1) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                }));
    }

    private void initViews() {
        //初始化loadmore
        loadMoreView = View.inflate(MyMessageActivity.this, R.layout.layout_load_more_bottom, null);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_red);
        messageAdapter = new MessageIntermediary(this, messages);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The header/footer adapter wraps the message adapter so the load-more view can follow the
        // rows. This wrapper, not messageAdapter, is set on the RecyclerView and notified of
        // changes.
        loadMoreAdapter = new HeaderFooterAdapter(manager, messageAdapter);
        loadMoreAdapter.setFooterView(loadMoreView);
        // The footer stays hidden until onLoadMore needs it.
        loadMoreAdapter.hideFooterView();
        mRvMessage.setLayoutManager(manager);
        mRvMessage.addItemDecoration(new DividerItemDecoration(this));
        mRvMessage.setAdapter(loadMoreAdapter);
        mRvMessage.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore(int page) {
                // Extra pages are requested only after a full first page has set hasMoreData. The
                // page number passed in is not used, because loadNextPage chooses the page.
                if (hasMoreData) {
                    if (loadMoreAdapter.hasFooterView()) {
                        loadMoreAdapter.showFooterView();
                    }
                    loadNextPage();
                }
            }
        });
        messageAdapter.setListener(new MessageClickListener() {
            @Override
            public void onMessageClick(View v, Message message) {
                // Without a user or a phone number, a click opens IndexActivity instead of the
                // comment dialog.
                if (user == null || TextUtils.isEmpty(user.getPhone())) {
                    Intent intent = new Intent(MyMessageActivity.this, IndexActivity.class);
                    startActivity(intent);
                } else {
                    // The dialog replies to the clicked message's comment in its article; it is
                    // kept in reviewDialog for loadDataEvent.
                    reviewDialog = new ReviewDialog(MyMessageActivity.this, message.getArticleId(), message.getCommentId(), message.getCommentAuthorName());
                    reviewDialog.show();
                }
            }
        });
    }

    /**
     * Runs when a true BooleanHolder arrives. If the local Message table is then empty, the empty
     * text is shown over the RecyclerView rather than over contentLayout.
     */
    private void checkEmptyMessages() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Message>>() {
            @Override
            public void call(Subscriber<? super List<Message>> sub) {
                sub.onNext(new Select().from(Message.class).execute());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<Message>>() {
                    @Override
                    public void call(List<Message> messages) {
                        if (messages == null || messages.size() == 0) {
                            mStatusLayout.showEmpty(mRvMessage, "暂时没有消息！");
                        }
                    }
                }));
    }

    /**
     * Derives the next page from the last row the local table returns. A last row with pageNo 2
     * leads to requestMessages(3), and an empty table falls back to page 1.
     */
    private void loadNextPage() {
        addSubscription(rx.Observable.create(new rx.Observable.OnSubscribe<List<Message>>() {
            @Override
            public void call(Subscriber<? super List<Message>> subscriber) {
                subscriber.onNext(new Select().from(Message.class).execute());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<Message>>() {
            @Override
            public void call(List<Message> messages) {
                if (messages.size() > 0) {
                    Message message = messages.get(messages.size() - 1);
                    requestMessages(message.getPageNo() + 1);
                } else {
                    requestMessages(1);
                }
            }
        }));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection and selection return every column of every Message row, in the
        // provider's default order.
        return new CursorLoader(this, ContentProvider.createUri(Message.class, null),
                null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the current list untouched, so rows shown earlier stay on
        // screen.
        if (data != null && data.getCount() > 0) {
            messages.clear();
            // Rewinds to before the first row, so the loop starts at row 0 even if the cursor was
            // moved earlier.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                Message message = new Message();
                message.loadFromCursor(data);
                messages.add(message);
            }
            // The outer adapter is notified because it is the one attached to the RecyclerView.
            loadMoreAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped in loadDataEvent when page 1 succeeds, or in loadLocalMessages
        // when cached rows exist.
        mSwipeRefreshLayout.setRefreshing(true);
        requestMessages(1);
    }

    @Subscribe
    public void clearMessage(BooleanHolder holder) {
        // A null holder or a false flag is ignored.
        if (holder != null && holder.getFlag()) {
            checkEmptyMessages();
        }
    }

    @Override
    public void onRetryLoadData() {
        // Called when the status layout asks for a retry; it returns to the loading view and
        // fetches page 1 again.
        mStatusLayout.showLoading(contentLayout);
        requestMessages(1);
    }

    @Subscribe
    public void loadDataEvent(Result result) {
        // Each Result is dispatched by its status and then by substrings of its message, which
        // carries the request url. The substring checks are independent, so one Result can match
        // more than one branch.
        switch (result.status) {
            case SUCCESS:
                if (result.getMessage().contains("/userMsg/getMyMsgs")) {
                    if (result.message.contains("pageNo=1")) {
                        // Only the first page's size is used here. Rows reach the screen through
                        // onLoadFinished, the only place where messages is filled.
                        List<Message> firstPage = (List<Message>) result.getData();
                        // 10 is the requested page size, so a full page means more may follow; a
                        // page of 7 rows does not set the flag.
                        if (firstPage != null && firstPage.size() >= 10) {//允许加载更多数据
                            hasMoreData = true;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        handler.sendEmptyMessage(2);
                    }
                    // Runs for every page and ends any load-more footer.
                    if (loadMoreAdapter.hasFooterView()) {//移除加载界面
                        loadMoreAdapter.hideFooterView();
                    }
                }
                if (result.message.contains("/userMsg/hideMyMsg")) {
                    ToastUtils.showToast(this, "删除成功");
                }
                if (result.message.contains("/article/publishComment")) {
                    ToastUtils.showToast(this, "评论成功");
                    // Comment results can arrive from the bus, so the dialog is closed only if
                    // this screen opened one.
                    if (reviewDialog != null) {
                        reviewDialog.dismissLoading();
                        reviewDialog.clearComment();
                        reviewDialog.cancel();
                    }
                }
                break;
            // A NODATA page falls back to the cache as source 1: the first page as pageType 1 and
            // later pages as pageType 2.
            case NODATA:
                if (result.message.contains("/userMsg/getMyMsgs")) {
                    if (result.message.contains("pageNo=1")) {
                        loadLocalMessages(1, 1);
                    } else {
                        loadLocalMessages(1, 2);
                    }
                }
                break;
            // FAIL and any other status take the failure path (source 2), with the same first-page
            // and later-page split.
            default:
                if (result.message.contains("/userMsg/getMyMsgs")) {
                    if (result.message.contains("pageNo=1")) {
                        //加载本地数据
                        loadLocalMessages(2, 1);
                    } else {//第二页数据
                        loadLocalMessages(2, 2);
                    }
                }
                if (result.message.contains("/article/publishComment")) {
                    ToastUtils.showToast(this, "评论失败");
                    if (reviewDialog != null) {
                        reviewDialog.dismissLoading();
                    }
                }
                if (result.message.contains("/userMsg/hideMyMsg")) {
                    ToastUtils.showToast(this, "删除失败");
                }
                break;
        }
    }
}
