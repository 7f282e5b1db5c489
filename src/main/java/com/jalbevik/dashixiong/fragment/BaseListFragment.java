/*
 * Base class for fragments that show a paged list with pull-to-refresh, a load-more footer and a
 * status layout for loading, empty and error screens. onCreateView binds the views, builds the
 * list, then runs refreshAdapter, which shows cached items and asks for the first page. Later
 * pages come from loadNextPage, started by the scroll listener, a swipe refresh or a retry.
 * pageNumber counts loaded pages and decides whether a result replaces or extends items, and
 * canRequestMore keeps scroll-triggered loads to one at a time. Subclasses supply the adapter, the
 * page request and the cache.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.NoMoreDataException;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.BaseActivity;
import com.jalbevik.dashixiong.data.ScrollUpEvent;
import com.jalbevik.dashixiong.data.ScrollDownEvent;
import com.jalbevik.dashixiong.listener.EndlessScrollListener;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.ui.recycler.HeaderFooterAdapter;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 所有含有列表的fragment的基类
 */
public abstract class BaseListFragment<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, StatusLayout.RetryLoadDataListener {

    /**
     * Footer shown at the end of the list while a scroll-triggered page is loading; stopLoading
     * removes it.
     */
    private View loadMoreView;
    /**
     * Added once in setupRecyclerView, and only when hasBlankHeader is true, so that flag must be
     * set before onCreateView.
     */
    private View blankHeader;

    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The list's data; each change to it here is followed by adapter.notifyDataSetChanged().
     */
    protected List<T> items;
    /**
     * Built by the subclass in setupDataSource and wrapped by adapter, which adds the header and
     * footer around it.
     */
    protected ItemAdapter dataHelper;
    protected HeaderFooterAdapter adapter;
    public User user;
    public Bus eventBus;
    public LinearLayoutManager layoutManager;
    public String examType;

    public boolean scrollEventsEnabled = false;
    public boolean hasBlankHeader = false;
    /**
     * Stays 0 until a page has loaded; refresh and retry set it back to 0 so that the next result
     * replaces items instead of being appended.
     */
    public int pageNumber = 0;
    /**
     * Cleared when the scroll listener starts a load and set again when any loadNextPage call
     * succeeds or fails, so a second scroll load cannot start meanwhile.
     */
    protected boolean canRequestMore = true;

    /**
     * Must assign dataHelper; it is called after items is created and before adapter is built
     * around dataHelper.
     */
    protected abstract void setupDataSource();

    /**
     * Neither loadNextPage nor refreshAdapter adds a scheduler to this Observable, so the thread
     * its results arrive on is set by the subclass.
     */
    protected abstract Observable<List<T>> requestPage();

    protected abstract List<T> loadCachedItems();

    /**
     * Only the first page can end the list: after page 1, fewer than 10 items means there is
     * nothing more. Example: pageNumber 1 with 7 items gives false; pageNumber 1 with 10 items, or
     * pageNumber 2, gives true.
     */
    private boolean canLoadMore() {
        return !(pageNumber == 1 && items != null && items.size() < 10);
    }

    /**
     * Colours the refresh spinner and routes swipes to onRefresh, which reloads from page one.
     */
    protected void setupRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_red);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        loadMoreView = View.inflate(getContext(), R.layout.layout_load_more_bottom, null);
        blankHeader = View.inflate(getContext(), R.layout.layout_blank_header, null);
        // Order matters: items exists before setupDataSource so the subclass can use it, and
        // dataHelper exists before the HeaderFooterAdapter wraps it.
        items = new ArrayList<>();
        setupDataSource();
        adapter = new HeaderFooterAdapter(layoutManager, dataHelper);

        mRecyclerView.setAdapter(adapter);

        if (hasBlankHeader) adapter.addHeaderView(blankHeader);

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Runs only when more pages may exist and no scroll load is pending; the
                // hasFooterView check keeps the footer from being added twice.
                if (canLoadMore() && canRequestMore) {
                    canRequestMore = false;
                    if (!adapter.hasFooterView()) {
                        adapter.addFooterView(loadMoreView);
                    }
                    loadNextPage();
                }
            }

            // Scroll direction goes to the event bus only while scrollEventsEnabled is set:
            // ScrollDownEvent when scrolling down and ScrollUpEvent when scrolling up.
            @Override
            public void onScrollDown() {
                if (scrollEventsEnabled)
                    eventBus.post(new ScrollDownEvent());
            }

            @Override
            public void onScrollUp() {
                if (scrollEventsEnabled)
                    eventBus.post(new ScrollUpEvent());
            }
        });
    }

    /**
     * Reads the cache on a new thread, then, on the main thread, places the cached items in items
     * and issues the first-page request. A failed request keeps them and shows them through
     * onError; a successful request replaces them and sets pageNumber to 1.
     */
    protected void refreshAdapter() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                subscriber.onNext(loadCachedItems());
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                flatMap(new Func1<List<T>, Observable<List<T>>>() {
                    @Override
                    public Observable<List<T>> call(List<T> cachedItems) {
                        // Runs on the main thread because observeOn comes before flatMap, so items
                        // and the adapter are touched there.
                        items.clear();
                        items.addAll(cachedItems);
                        adapter.notifyDataSetChanged();
                        return requestPage();
                    }
                }).subscribe(new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {
                Logger.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed(e);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(List<T> data) {
                Logger.d("onNext");
                // Set directly to 1 rather than incremented, because this path loads the first
                // page.
                pageNumber = 1;
                items.clear();
                items.addAll(data);
                adapter.notifyDataSetChanged();
                mStatusLayout.showContent(mSwipeRefreshLayout);
            }
        });
        // The subscription is handed over only when the host is a BaseActivity; under any other
        // host it is not registered anywhere.
        if (getContext() instanceof BaseActivity)
            ((BaseActivity) getContext()).addSubscription(subscription);
    }

    private void stopLoading() {
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        if (adapter.hasFooterView())
            adapter.removeFooterView(loadMoreView);
    }

    /**
     * If items already exist, for example from cache, the list stays visible and pageNumber is
     * recomputed at 10 per page: 23 items gives 3 and 20 gives 2. With no items, a network-kind
     * RetrofitError shows the network error and any other Retrofit kind the load error, both with
     * retry.
     */
    private void onLoadFailed(Throwable e) {
        if (items.size() > 0) {
            mStatusLayout.showContent(mSwipeRefreshLayout);
            // 按每页10条推算已加载的页数
            pageNumber = items.size() % 10 > 0 ? items.size() / 10 + 1 : items.size() / 10;
            Logger.d("currentPagerNumber" + pageNumber);
        } else if (e instanceof RetrofitError) {
            if (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK)
                mStatusLayout.showNetworkError(mSwipeRefreshLayout);
            else
                mStatusLayout.showError(mSwipeRefreshLayout);
        } else if (e instanceof NoMoreDataException) {
            // With no items, NoMoreDataException shows the empty screen; any other non-Retrofit
            // error only shows its message in a toast and leaves the status layout as it was.
            mStatusLayout.showEmpty(mSwipeRefreshLayout, "暂时没有数据");
        } else {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * pageNumber 0 means no page has loaded yet (first load, refresh or retry), so the error
     * replaces the screen with a status view. Otherwise the list stays and a toast is shown.
     * RetrofitErrors that are not network errors show the load error at pageNumber 0 and nothing
     * later.
     */
    private void handleLoadMoreError(Throwable e) {
        if (e instanceof RetrofitError) {
            if (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                if (pageNumber == 0) {
                    mStatusLayout.showNetworkError(mSwipeRefreshLayout);
                } else {
                    Toast.makeText(getContext(), "网络异常(￣◇￣;)", Toast.LENGTH_SHORT).show();
                }
            } else if (pageNumber == 0) {
                mStatusLayout.showError(mSwipeRefreshLayout);
            }
        } else if (e instanceof NoMoreDataException) {
            if (pageNumber == 0) {
                mStatusLayout.showEmpty(mSwipeRefreshLayout, "暂时没有数据");
            } else {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Errors of any other type are treated as network errors on the first page.
            if (pageNumber == 0) {
                mStatusLayout.showNetworkError(mSwipeRefreshLayout);
            } else {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Subclasses may return another layout, but it must contain the recyclerview, status_layout
     * and swipe_refresh_layout ids, or binding fails.
     */
    protected int getLayoutId() {
        return R.layout.fragment_recommand_article;
    }

    /**
     * 加载下一页数据。
     */
    protected void loadNextPage() {
        // Used alike by scroll loads, refresh and retry; both callbacks reset canRequestMore and
        // call stopLoading.
        Subscription subscription = requestPage().subscribe(new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {
                Logger.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("onError" + e.getMessage());
                canRequestMore = true;
                handleLoadMoreError(e);
                stopLoading();
            }

            @Override
            public void onNext(List<T> data) {
                canRequestMore = true;
                stopLoading();
                // After a refresh or retry, pageNumber goes from 0 to 1, so the list is cleared
                // and the content is shown before the new page is added; otherwise the page is
                // appended, for example when pageNumber goes from 2 to 3.
                pageNumber++;
                Logger.d("currentPagerNumber" + pageNumber);
                if (pageNumber == 1) {
                    items.clear();
                    mStatusLayout.showContent(mSwipeRefreshLayout);
                }
                items.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
        if (getContext() instanceof BaseActivity)
            ((BaseActivity) getContext()).addSubscription(subscription);
    }

    public void refreshAdapterNow() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // The loading screen comes first; refreshAdapter later replaces it with the content or an
        // error state.
        mStatusLayout.showLoading(mSwipeRefreshLayout);
        mStatusLayout.setRetryLoadDataListener(this);
        setupRecyclerView();
        setupRefresh();
        refreshAdapter();
        Logger.i("BaseListFragment - >> onCreateView");
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadNextPage treat its result as page one and replace items; unlike
        // scroll loads, canRequestMore is not checked here.
        pageNumber = 0;
        loadNextPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so user and eventBus are set before the scroll listener can
        // post events.
        this.user = Application.getInstance().getStoredUser();
        this.eventBus = Application.getInstance().getBus();
        this.examType = user.getExamType();
    }

    @Override
    public void onRetryLoadData() {
        pageNumber = 0;
        loadNextPage();
        mStatusLayout.showLoading(mSwipeRefreshLayout);
    }
}
