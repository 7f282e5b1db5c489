/*
 * Shows the current user's saved articles in a paged list, with a status layout for the loading,
 * empty and error states. Rows come only from a CursorLoader over the local Collection table.
 * Requests made through CollectionApi are answered here only as Result events on the bus.
 * loadDataEvent sorts those events by the request path in their message. Each request records its
 * page in pageNo, and the result handlers read it to tell a first-page answer from a later one.
 * Scrolling to the end asks for the page after the last cached record, but only once hasMore has
 * been set.
 */
package com.jalbevik.dashixiong.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.BaseActivity;
import com.jalbevik.dashixiong.activity.CollectionActivity;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.adapter.CollectionListIntermediary;
import com.jalbevik.dashixiong.adapter.LoadMoreAdapter;
import com.jalbevik.dashixiong.api.CollectionApi;
import com.jalbevik.dashixiong.data.BooleanHolder;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.listener.EndlessScrollListener;
import com.jalbevik.dashixiong.listener.AddCollectionListener;
import com.jalbevik.dashixiong.model.Collection;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.ui.swipe.util.SwipeConfig;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Serves as the callback for its own CursorLoader, and for the retry and add actions of its
 * StatusLayout, which onCreateView registers.
 */
public class ArticleCollectionFragment
    extends Fragment
    implements LoaderManager.LoaderCallbacks<Cursor>, AddCollectionListener, StatusLayout.RetryLoadDataListener {

  /**
   * Backing list shared with the intermediary adapter. onLoadFinished refills this same instance
   * in place, so the adapter sees the new rows after notifyDataSetChanged.
   */
  private List<Collection> collections = new ArrayList<>();
  private LoadMoreAdapter wrapperAdapter;
  private CollectionListIntermediary intermediary;
  private View loadMoreView;
  private View blankHeaderView;

  private User currentUser;
  private Map<String, String> requestParams;

  @Bind(R.id.collection_list) RecyclerView mCollectionList;
  @Bind(R.id.status_layout) StatusLayout mStatusLayout;

  private com.squareup.otto.Bus eventBus;

  private CollectionApi collectionApi;

  /**
   * Page of the latest request. Results read it when they arrive, so a late result is judged by
   * whichever page was requested last.
   */
  private int pageNo;

  /**
   * Set only by a first-page success in loadDataEvent, and only to true. It gates onLoadMore.
   */
  private boolean hasMore = false;

  /**
   * Taken from the host in onCreateView. requestPage, the loader query and handleLoadResult filter
   * by it.
   */
  private String userId;

  public static ArticleCollectionFragment newInstance() {
    return new ArticleCollectionFragment();
  }

  private void initRecyclerView() {

    // Created once for each view creation and handed to the wrapper below. handleLoadResult later
    // hides the footer through loadMoreView directly.
    loadMoreView = View.inflate(getActivity(), R.layout.layout_load_more_bottom, null);
    blankHeaderView = View.inflate(getActivity(), R.layout.layout_blank_header, null);

    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    manager.setOrientation(LinearLayoutManager.VERTICAL);

    intermediary = new CollectionListIntermediary(getActivity(), collections);
    // The wrapper is the adapter the list uses, with the header and footer around the
    // intermediary's rows, so data-change notifications go to it.
    wrapperAdapter = new LoadMoreAdapter(manager, intermediary);
    wrapperAdapter.setFooterView(loadMoreView);
    wrapperAdapter.setHeaderView(blankHeaderView);
    // The footer starts hidden and is shown only when onLoadMore fires while hasMore is set.
    wrapperAdapter.hideFooterView();

    mCollectionList.setLayoutManager(manager);
    mCollectionList.addItemDecoration(
        new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    wrapperAdapter.setSwipeMode(SwipeConfig.SwipeMode.Single);

    mCollectionList.setAdapter(wrapperAdapter);

    mCollectionList.addOnScrollListener(new EndlessScrollListener(manager) {
      @Override
      public void onScrollDown() {

      }

      @Override
      public void onScrollUp() {

      }

      @Override
      public void onLoadMore(int page) {
        // Without hasMore a scroll to the end does nothing, so a first page of fewer than 10 items
        // never leads to further pages.
        if (hasMore) {
          if (wrapperAdapter.hasFooterView()) {
            wrapperAdapter.showFooterView();
          }
          requestNextPage();
        }
      }
    });
  }

  // 根据本地缓存的最后一条收藏记录的页码请求下一页
  private void requestNextPage() {

    // Reads every cached Collection row, with no userId filter, and requests the page after the
    // last row's pageNo. For example, a last row from page 2 gives a request for page 3. With no
    // cached rows, nothing is requested.
    rx.Subscription subscription = rx.Observable.create(new rx.Observable.OnSubscribe<List<Collection>>() {
      @Override public void call(Subscriber<? super List<Collection>> subscriber) {
        subscriber.onNext(new Select().from(Collection.class).execute());
      }
    })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .observeOn(Schedulers.io())
        .subscribe(new rx.functions.Action1<List<Collection>>() {
          @Override public void call(List<Collection> collections) {
            if (collections.size() > 0) {
              Collection collection = collections.get(collections.size() - 1);

              requestPage(collection.getPageNo() + 1);
            }
          }
        });

    ((BaseActivity) getActivity()).addSubscription(subscription);
  }

  private void checkEmptyCollections() {

    // Reads all cached Collection rows on an io thread. On the main thread it shows the empty page
    // only if there are none; otherwise the status view stays as it is.
    rx.Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Collection>>() {
      @Override public void call(Subscriber<? super List<Collection>> subscriber) {
        subscriber.onNext(new Select().from(Collection.class).execute());
      }
    })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new rx.functions.Action1<List<Collection>>() {
          @Override
          public void call(List<Collection> collections) {
            if (collections == null || collections.size() == 0) {
              mStatusLayout.showEmpty(mCollectionList, "还没有收藏的宝贝，请点击添加！");
            }
          }
        });

    ((BaseActivity)getActivity()).addSubscription(subscription);
  }

  /**
   * pageNo is stored first because loadDataEvent compares it with 1 when the answer arrives. The
   * pageSize of 10 matches the 10-item threshold for hasMore.
   */
  private void requestPage(int pageNo) {
    this.pageNo = pageNo;

    requestParams = new HashMap<>();
    requestParams.put("userId", userId);
    requestParams.put("pageNo", pageNo + "");
    requestParams.put("pageSize", "10");

    collectionApi.getMyCollection(requestParams);
  }

  /**
   * 处理加载结果
   *
   * @param type
   *   1 表示没有数据 2 表示加载失败
   * @param resultType
   *   1 表示第一页 2 表示之后的页数
   */
  private void handleLoadResult(final int type, final int resultType) {

    // Counts the current user's cached rows to choose the feedback. With cached rows the content
    // stays and a toast reports either no more data or a failure. With none, a first-page result
    // shows the empty or error page through messageHandler, while a later page hides the footer
    // and shows a toast. For example, type 2 with resultType 1 and an empty cache sends message 3,
    // which shows the error page.
    rx.Subscription subscription = rx.Observable.create(new rx.Observable.OnSubscribe<List<Collection>>() {
      @Override public void call(Subscriber<? super List<Collection>> subscriber) {
        subscriber.onNext(new Select().from(Collection.class).where("userId=?", userId).execute());
      }
    })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new rx.functions.Action1<List<Collection>>() {
          @Override public void call(List<Collection> collections) {
            if (collections.size() > 0) {
              mStatusLayout.showContent(mCollectionList);
              if (wrapperAdapter.hasFooterView()) {
                loadMoreView.setVisibility(View.GONE);
              }
              if (type == 1) {
                ToastUtils.showToast(ArticleCollectionFragment.this.getActivity(), "没有更多数据");
              } else {
                ToastUtils.showToast(ArticleCollectionFragment.this.getActivity(), "加载失败");
              }
            } else {
              if (type == 1) {
                if (resultType == 1) {
                  messageHandler.sendEmptyMessage(1);
                } else {
                  if (wrapperAdapter.hasFooterView()) {
                    loadMoreView.setVisibility(View.GONE);
                  }
                  ToastUtils.showToast(ArticleCollectionFragment.this.getActivity(), "没有更多数据");
                }
              } else {
                if (resultType == 1) {
                  messageHandler.sendEmptyMessage(3);
                } else {
                  if (wrapperAdapter.hasFooterView()) {
                    loadMoreView.setVisibility(View.GONE);
                  }
                  ToastUtils.showToast(ArticleCollectionFragment.this.getActivity(), "加载失败");
                }
              }
            }
          }
        });

    ((BaseActivity)getActivity()).addSubscription(subscription);
  }

  /**
   * Created together with the fragment, so it runs on the looper of the thread that constructs the
   * fragment. Message 1 shows the empty page and 3 the error page. Message 2 shows content but is
   * not sent in this class, and other codes do nothing.
   */
  private Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          mStatusLayout.showEmpty(mCollectionList, "还没有收藏的宝贝，请点击添加！");
          break;
        case 2:
          mStatusLayout.showContent(mCollectionList);
          break;
        case 3:
          mStatusLayout.showError(mCollectionList);
          break;
      }
      super.handleMessage(msg);
    }
  };

  // 创建查询当前用户收藏的 Loader
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Queries the ActiveAndroid provider URI for the Collection table, filtered by userId. userId
    // must therefore be set before initLoader, which onCreateView does.
    return new android.support.v4.content.CursorLoader(getActivity(), ContentProvider.createUri(Collection.class, null), null, "userId=?", new String[]{userId}, null);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {

  }

  // 收藏数据加载完成后刷新列表
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    // A non-empty cursor replaces the whole list, read from its start even when it is delivered
    // again. A null or empty cursor only clears it and leaves the status view as it is.
    if (data != null && data.getCount() > 0) {

      collections.clear();
      data.moveToPosition(-1);
      while (data.moveToNext()) {
        Collection collection = new Collection();
        collection.loadFromCursor(data);
        collections.add(collection);
      }
      // Content is shown here too, so local rows replace a loading page even before the network
      // answers.
      mStatusLayout.showContent(mCollectionList);
      wrapperAdapter.notifyDataSetChanged();
    } else {
      collections.clear();
      wrapperAdapter.notifyDataSetChanged();
    }
  }

  /**
   * A true flag on the bus rechecks the cache and may switch to the empty page. A null holder, or
   * one whose flag is false, is ignored.
   */
  @com.squareup.otto.Subscribe public void clearCollection(BooleanHolder holder) {
    if (holder != null && holder.getFlag()) {
      checkEmptyCollections();
    }
  }

  // 创建视图并请求第一页数据
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_article_collection, container, false);
    ButterKnife.bind(this, rootView);

    initRecyclerView();

    collectionApi = new CollectionApi();
    // Read here rather than in onCreate, which a fragment restored with the host runs before the
    // host has set userId. The host must be a CollectionActivity, or this cast throws.
    userId = ((CollectionActivity)getActivity()).userId;
    // The first page is requested before the loader starts. The status view then shows loading
    // until a result or local rows replace it.
    requestPage(1);

    mStatusLayout.showLoading(mCollectionList);
    mStatusLayout.setRetryLoadDataListener(ArticleCollectionFragment.this);
    mStatusLayout.setAddCollectionListener(ArticleCollectionFragment.this);
    // With id 0, initLoader reuses an existing loader for that id, so a recreated view receives
    // the last cursor again instead of starting a new query.
    getLoaderManager().initLoader(0, null, this);

    return rootView;
  }

  // 注册事件总线并取得当前用户
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
    // whole life rather than only its view's.
    eventBus = Application.getInstance().getBus();
    currentUser = Application.getInstance().getStoredUser();
    eventBus.register(this);
  }

  @Override
  public void onRetryLoadData() {
    // A retry always restarts at page 1, so handleLoadResult treats its answer as a first-page
    // result.
    mStatusLayout.showLoading(mCollectionList);
    requestPage(1);
  }

  /**
   * Results are matched by the request path held in result.message, so results of other requests
   * pass through untouched. For the list request, pageNo decides between first page (1) and later
   * page (2). For example, NODATA while pageNo is 3 calls handleLoadResult(1, 2).
   */
  @com.squareup.otto.Subscribe public void loadDataEvent(Result result) {
    switch (result.status) {
      case NODATA:
        // 这里要判断一下是第一次加载就没有数据，就显示空白页面的提示
        if (result.message != null && result.message.contains("/collection/getMyCollectArticleList")) {
          if (pageNo == 1) {
            handleLoadResult(1, 1);
          } else {
            handleLoadResult(1, 2);
          }
        }
        break;
      case SUCCESS:
        if (result.message != null && result.message
                .contains("/collection/getMyCollectArticleList") && pageNo == 1) {
          List<Collection> list = (List<Collection>) result.getData();
          // The threshold of 10 equals the pageSize sent in requestPage: a full first page means
          // more may follow.
          if (list != null && list.size() >= 10) {
            hasMore = true;
          }
          if (wrapperAdapter.hasFooterView()) {
            wrapperAdapter.hideFooterView();
          }
        }
        if (result.message != null && result.message.contains("/collection/cancelCollection")) {
          ToastUtils.showToast(getActivity(), "删除成功");
          // Closes the open row; the deleted row leaves through the Collection loader.
          wrapperAdapter.closeAllItems();
        }
        break;
      // Every status other than NODATA and SUCCESS is treated as a failure.
      default:
        // 这里要判断一下是不是第一次加载就失败
        if (result.message != null && result.message.contains("/collection/getMyCollectArticleList")) {
          if (pageNo == 1) {
            handleLoadResult(2, 1);
          } else {
            handleLoadResult(2, 2);
          }
        }
        if (result.message != null && result.message.contains("/collection/cancelCollection")) {
          ToastUtils.showToast(getActivity(), "删除失败");
        }
        break;
    }
  }

  // 销毁视图时解除控件绑定
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields through the view binder's unbind.
    ButterKnife.unbind(this);
  }

  // 销毁时注销事件总线
  @Override
  public void onDestroy() {
    super.onDestroy();
    eventBus.unregister(this);
  }

  @Override
  public void onAddCollection() {
    // Reached from the empty page's add action, which onCreateView registers on the status layout.
    Intent intent = new Intent(getActivity(), HomeActivity.class);
    startActivity(intent);
  }

}
