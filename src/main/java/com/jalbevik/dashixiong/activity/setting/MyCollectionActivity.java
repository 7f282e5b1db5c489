/*
 * Lists the user's collections by combining a paged server request with the local Collection
 * table. loadPage sends a request through CollectionApi, and its outcome comes back as a Result on
 * the event bus to loadDataEvent. A CursorLoader over the local table refills mCollections for the
 * adapter. On empty or failed responses, loadCollections reads the local table to choose between
 * the empty view, the error view or a toast. Scrolling to the end calls loadNextPage, which
 * derives the next page number from the last stored row.
 */
package com.jalbevik.dashixiong.activity.setting;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.BaseActivity;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.adapter.CollectionListIntermediary;
import com.jalbevik.dashixiong.adapter.LoadMoreAdapter;
import com.jalbevik.dashixiong.api.CollectionApi;
import com.jalbevik.dashixiong.data.BooleanHolder;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.listener.EndlessScrollListener;
import com.jalbevik.dashixiong.listener.AddCollectionListener;
import com.jalbevik.dashixiong.model.Collection;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.ui.swipe.util.SwipeConfig;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyCollectionActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, AddCollectionListener, StatusLayout.RetryLoadDataListener {
    @Bind(R.id.collection_list)
    RecyclerView mCollectionList;
    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;

    /**
     * Handed to CollectionListIntermediary in initRecyclerView. Afterwards it is only cleared and
     * refilled in place, never reassigned.
     */
    private List<Collection> mCollections = new ArrayList<>();
    private CollectionListIntermediary mIntermediary;
    private LoadMoreAdapter mAdapter;

    /**
     * Becomes true only when the first page returns at least 10 items, the page size sent in
     * loadPage. onLoadMore requests further pages only while it is true.
     */
    private boolean mHasMore = false;
    /**
     * Page number of the latest request. loadDataEvent compares it with 1 to tell a first load
     * from a load-more when it picks the mode for loadCollections.
     */
    private int mPageNo;
    /**
     * Load-more footer inflated in initRecyclerView. loadCollections hides it directly with
     * setVisibility, separately from the adapter's hideFooterView.
     */
    private View mFooterView;

    /**
     * Message codes for mHandler, each mapped to one StatusLayout state.
     */
    private static final int LOADING_EMPTY = 1;
    private static final int LOADING_DONE = 2;
    private static final int LOADING_FAILED_NO_PAGES = 3;

    /**
     * Request parameters, rebuilt as a new map on every loadPage call.
     */
    private Map<String, String> mParams;
    private CollectionApi mCollectionApi;

    /**
     * Maps message codes to status layout states. LOADING_DONE shows the list as it is, and
     * LOADING_FAILED_NO_PAGES shows the error view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_EMPTY:
                    mStatusLayout.showEmpty(mCollectionList, "还没有收藏的宝贝，请点击添加！");
                    break;
                case LOADING_DONE:
                    mStatusLayout.showContent(mCollectionList);
                    break;
                case LOADING_FAILED_NO_PAGES:
                    mStatusLayout.showError(mCollectionList);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Records pageNo before sending, so the Result later handled in loadDataEvent is judged
     * against this page. The call returns nothing here; its outcome arrives as a bus event.
     */
    private void loadPage(int pageNo) {
        this.mPageNo = pageNo;
        mParams = new HashMap<>();
        mParams.put("sessionId", user.getSessionId());
        mParams.put("pageNo", pageNo + "");
        // Fixed page size of 10. The mHasMore check in loadDataEvent uses the same number, so the
        // two must change together.
        mParams.put("pageSize", "10");
        mCollectionApi.getMyCollection(mParams);
    }

    /**
     * Falls back to the local Collection table after a no-data or failed response. type 1 means
     * the server reported no data and type 2 a failure; mode 1 means the first page and mode 2 a
     * later page. For example, a failed first page with an empty table (type 2, mode 1) sends
     * LOADING_FAILED_NO_PAGES and shows the error view. The same failure with stored rows shows
     * the list and a failure toast instead.
     */
    private void loadCollections(final int type, final int mode) {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Collection>>() {
            @Override
            public void call(Subscriber<? super List<Collection>> subscriber) {
                subscriber.onNext(new Select().from(Collection.class).execute());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<Collection>>() {
            @Override
            public void call(List<Collection> collections) {
                // With stored rows the list stays visible in either mode; only the toast differs
                // between no more data and failure.
                if (collections.size() > 0) {
                    mStatusLayout.showContent(mCollectionList);
                    if (mAdapter.hasFooterView()) {
                        mFooterView.setVisibility(View.GONE);
                    }
                    if (type == 1) {
                        ToastUtils.showToast(MyCollectionActivity.this, "没有更多数据");
                    } else {
                        ToastUtils.showToast(MyCollectionActivity.this, "加载失败");
                    }
                } else {
                    // With no stored rows, a first page switches to the empty or error view
                    // through mHandler. A later page keeps the list and only hides the footer and
                    // shows a toast.
                    if (type == 1) {
                        if (mode == 1) {
                            mHandler.sendEmptyMessage(LOADING_EMPTY);
                        } else {
                            if (mAdapter.hasFooterView()) {
                                mFooterView.setVisibility(View.GONE);
                            }
                            ToastUtils.showToast(MyCollectionActivity.this, "没有更多数据");
                        }
                    } else {
                        if (mode == 1) {
                            mHandler.sendEmptyMessage(LOADING_FAILED_NO_PAGES);
                        } else {
                            if (mAdapter.hasFooterView()) {
                                mFooterView.setVisibility(View.GONE);
                            }
                            ToastUtils.showToast(MyCollectionActivity.this, "加载失败");
                        }
                    }
                }
            }
        }));
    }

    /**
     * Builds a LoadMoreAdapter around CollectionListIntermediary over mCollections. This must run
     * before any load result arrives, because loadCollections and loadDataEvent dereference
     * mAdapter and mFooterView.
     */
    private void initRecyclerView() {
        mFooterView = View.inflate(this, R.layout.layout_load_more_bottom, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIntermediary = new CollectionListIntermediary(MyCollectionActivity.this, mCollections);
        mAdapter = new LoadMoreAdapter(linearLayoutManager, mIntermediary); // load more
        // The footer is attached once and hidden at once; onLoadMore shows it while a next page is
        // fetched.
        mAdapter.addFooterView(mFooterView);
        mAdapter.hideFooterView();
        mCollectionList.setLayoutManager(linearLayoutManager);
        // add divider
        mCollectionList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter.setSwipeMode(SwipeConfig.SwipeMode.Single); // set expand mode
        mCollectionList.setAdapter(mAdapter);

        // listener
        mCollectionList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore(int current_page) {
                // Nothing is requested until the first page has set mHasMore. After that, the
                // footer is shown and the next page number is worked out from the local table.
                if (mHasMore) {
                    if (mAdapter.hasFooterView()) {
                        mAdapter.showFooterView();
                    }
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Reads every stored Collection and requests the page after the last row's pageNo. For
     * example, if the last row has pageNo 2, loadPage(3) is called. An empty table requests
     * nothing.
     */
    private void loadNextPage() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Collection>>() {
            @Override
            public void call(Subscriber<? super List<Collection>> subscriber) {
                subscriber.onNext(new Select().from(Collection.class).execute());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<Collection>>() {
            @Override
            public void call(List<Collection> collections) {
                if (collections.size() > 0) {
                    Collection collection = collections.get(collections.size() - 1);
                    loadPage(collection.getPageNo() + 1);
                }
            }
        }));
    }

    /**
     * Shows the empty view when the local table has no rows, treating a null list like an empty
     * one. A non-empty table leaves the current view unchanged.
     */
    private void checkEmptyCollections() {
        addSubscription(Single.create(new Single.OnSubscribe<List<Collection>>() {
            @Override
            public void call(SingleSubscriber<? super List<Collection>> singleSubscriber) {
                singleSubscriber.onSuccess(new Select().from(Collection.class).execute());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<Collection>>() {
            @Override
            public void call(List<Collection> collections) {
                if (collections == null || collections.size() == 0) {
                    mStatusLayout.showEmpty(mCollectionList, "还没有收藏的宝贝，请点击添加！");
                }
            }
        }));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads every row of the Collection table through the ActiveAndroid content provider, with
        // no projection, selection or sort order. The CursorLoader delivers a fresh cursor to
        // onLoadFinished when the provider reports changes.
        return new CursorLoader(this, ContentProvider.createUri(Collection.class, null),
                null, null,
                null, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            mCollections.clear();
            // Rewinds before the loop, so moveToNext starts at the first row even if the cursor
            // was already moved.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Collection collection = new Collection();
                collection.loadFromCursor(cursor);
                mCollections.add(collection);
            }
            // A non-empty table always switches to the list, even over an empty or error view
            // shown earlier.
            mStatusLayout.showContent(mCollectionList);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty table only empties the list; the status view is left to mHandler or
            // checkEmptyCollections.
            mCollections.clear();
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_article_collection);
        ButterKnife.bind(this);
        setTitleText("收藏");

        // Registration comes before loadPage, so a Result posted for the first request can reach
        // loadDataEvent. initRecyclerView and CollectionApi are likewise set up before that
        // request.
        bus.register(this);
        initRecyclerView();
        mCollectionApi = new CollectionApi();
        loadPage(1);
        mStatusLayout.showLoading(mCollectionList);
        mStatusLayout.setRetryLoadDataListener(this);
        mStatusLayout.setAddCollectionListener(this);
        // Starts the cursor loader with id 0, which runs alongside the network request.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no further bus events reach this activity.
        bus.unregister(this);
    }

    @Override
    public void onRetryLoadData() {
        mStatusLayout.showLoading(mCollectionList);
        loadPage(1);
    }

    @com.squareup.otto.Subscribe
    public void clearCollection(BooleanHolder holder) {
        if (holder != null && holder.getFlag()) {
            checkEmptyCollections();
        }
    }

    @com.squareup.otto.Subscribe
    public void loadDataEvent(Result result) {
        switch (result.status) {
            case NODATA:
                if (result.message.contains("/collection/getMyCollectArticleList")) {
                    if (mPageNo == 1) {
                        loadCollections(1, 1);
                    } else {
                        loadCollections(1, 2);
                    }
                }
                break;
            case SUCCESS:
                // network onload
                if (result.message.contains("/collection/getMyCollectArticleList")) {
                    if (mPageNo == 1) {
                        // Only the first page decides mHasMore: 10 or more items mean a full page,
                        // so more may exist. Fewer items leave it as it was.
                        List<Collection> collections = (List<Collection>) result.getData();
                        if (collections != null && collections.size() >= 10) {
                            mHasMore = true;
                        }
                    }
                    // This branch does not touch mCollections; it only records mHasMore and hides
                    // the footer.
                    if (mAdapter.hasFooterView()) {
                        mAdapter.hideFooterView();
                    }
                }
                // 涉及取消收藏操作
                if (result.message.contains("/collection/cancelCollection")) {
                    ToastUtils.showToast(this, "删除成功");
                    // Closes any swiped-open rows after a successful delete.
                    mAdapter.closeAllItems();
                }
                break;
            default:
                if (result.message.contains("/collection/getMyCollectArticleList")) {
                    if (mPageNo == 1) {
                        loadCollections(2, 1);
                    } else {
                        loadCollections(2, 2);
                    }
                }
                // 涉及取消收藏操作
                if (result.message.contains("/collection/cancelCollection")) {
                    ToastUtils.showToast(this, "删除失败");
                }
                break;
        }
    }

    /**
     * AddCollectionListener callback that opens the home screen.
     */
    @Override
    public void onAddCollection() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
}
