package com.jalbevik.dashixiong.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.b.i;
import android.support.v4.b.u;
import android.support.v4.c.k;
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
import com.jalbevik.dashixiong.listener.Refreshable;
import com.jalbevik.dashixiong.model.Collection;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.DividerItemDecoration2;
import com.jalbevik.dashixiong.ui.StatusLayout;
import com.jalbevik.dashixiong.ui.swipe.util.SwipeConfig;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.e_2;
import rx.f_2;
import rx.g_2;
import rx.schedulers.Schedulers;

/**
 * Shows the current user's collected articles. The list contents come from the Loader over the
 * Collection table, filtered by userId. Network results for each request arrive on the event bus
 * in loadDataEvent.
 */
public class ArticleCollectionFragment
    extends i
    implements u.a_2<Cursor>, Refreshable, StatusLayout.RetryLoadDataListener {

  private List<Collection> collections = new ArrayList<>();
  private LoadMoreAdapter wrapperAdapter;
  private CollectionListIntermediary intermediary;
  private View loadMoreView;
  private View blankHeaderView;

  private User currentUser;
  private Map<String, String> requestParams;

  @Bind(R.id.collection_list) RecyclerView mCollectionList;
  @Bind(R.id.status_layout) StatusLayout mStatusLayout;

  private com.squareup.a.b_2 eventBus;

  private CollectionApi collectionApi;

  private int pageNo;

  private boolean hasMore = false;

  private String userId;

  public static ArticleCollectionFragment newInstance() {
    ArticleCollectionFragment fragment = new ArticleCollectionFragment();
    return fragment;
  }

  private void initRecyclerView() {

    loadMoreView = View.inflate(c(), R.layout.layout_load_more_bottom, null);
    blankHeaderView = View.inflate(c(), R.layout.layout_blank_header, null);

    LinearLayoutManager manager = new LinearLayoutManager(c());
    manager.setOrientation(LinearLayoutManager.VERTICAL);

    intermediary = new CollectionListIntermediary(c(), collections);
    wrapperAdapter = new LoadMoreAdapter(manager, intermediary);
    wrapperAdapter.setFooterView(loadMoreView);
    wrapperAdapter.setHeaderView(blankHeaderView);
    wrapperAdapter.hideFooterView();

    mCollectionList.setLayoutManager(manager);
    mCollectionList.addItemDecoration(
        new DividerItemDecoration2(c(), 1));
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
        // hasMore becomes true only when page 1 returns at least 10 items, matching the pageSize
        // of "10" sent in requestPage.
        if (hasMore) {
          if (wrapperAdapter.hasFooterView()) {
            wrapperAdapter.showFooterView();
          }
          loadCachedCollections();
        }
      }
    });
  }

  // 根据本地缓存的最后一条收藏记录的页码请求下一页
  private void loadCachedCollections() {

    // Reads every cached Collection row, not only this user's, and asks for the page after the
    // last row's pageNo. A last row from page 2 requests page 3. An empty table sends no request.
    rx.h subscription = rx.a_2.a(new rx.a_2.a_3<List<Collection>>() {
      @Override public void call(g_2<? super List<Collection>> subscriber) {
        subscriber.a(new Select().from(Collection.class).execute());
      }
    })
        .a(rx.a.b.a_2.a())
        .a(Schedulers.io())
        .a(new rx.c.b_2<List<Collection>>() {
          @Override public void call(List<Collection> collections) {
            if (collections.size() > 0) {
              Collection collection = collections.get(collections.size() - 1);

              requestPage(collection.getPageNo() + 1);
            }
          }
        });

    ((BaseActivity) c()).addSubscription(subscription);
  }

  /**
   * Run when the bus reports a clear. It shows the empty view only when no Collection rows are
   * left.
   */
  private void checkEmptyCollections() {

    rx.h subscription = e_2.a(new e_2.a_2<List<Collection>>() {
      @Override public void call(f_2<? super List<Collection>> subscriber) {
        subscriber.a(new Select().from(Collection.class).execute());
      }
    })
        .a(rx.a.b.a_2.a())
        .b(Schedulers.io())
        .a(new rx.c.b_2<List<Collection>>() {
          @Override
          public void call(List<Collection> collections) {
            if (collections == null || collections.size() == 0) {
              mStatusLayout.showEmptyView(mCollectionList, "还没有收藏的宝贝，请点击添加！");
            }
          }
        });

    ((BaseActivity)c()).addSubscription(subscription);
  }

  /**
   * pageNo is kept so loadDataEvent can tell the first page from later ones. pageSize is always
   * 10.
   */
  private void requestPage(int pageNo) {
    this.pageNo = pageNo;

    requestParams = new HashMap<>();
    requestParams.put("userId", userId);
    requestParams.put("pageNo", pageNo + "");
    requestParams.put("pageSize", "10");

    collectionApi.getMyCollection2(requestParams);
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

    // type 1 means no data and 2 means failure; resultType 1 is the first page. When this user
    // still has cached rows, the content stays and only a toast is shown. With no rows, a first
    // page gets the empty view (message 1) or the error view (message 3), and later pages just
    // hide the footer.
    rx.h subscription = rx.a_2.a(new rx.a_2.a_3<List<Collection>>() {
      @Override public void call(g_2<? super List<Collection>> subscriber) {
        subscriber.a(new Select().from(Collection.class).where("userId=?", userId).execute());
      }
    })
        .a(rx.a.b.a_2.a())
        .b(Schedulers.io())
        .a(new rx.c.b_2<List<Collection>>() {
          @Override public void call(List<Collection> collections) {
            if (collections.size() > 0) {
              mStatusLayout.showContentView(mCollectionList);
              if (wrapperAdapter.hasFooterView()) {
                loadMoreView.setVisibility(View.GONE);
              }
              if (type == 1) {
                ToastUtils.showToast(ArticleCollectionFragment.this.c(), "没有更多数据");
              } else {
                ToastUtils.showToast(ArticleCollectionFragment.this.c(), "加载失败");
              }
            } else {
              if (type == 1) {
                if (resultType == 1) {
                  messageHandler.sendEmptyMessage(1);
                } else {
                  if (wrapperAdapter.hasFooterView()) {
                    loadMoreView.setVisibility(View.GONE);
                  }
                  ToastUtils.showToast(ArticleCollectionFragment.this.c(), "没有更多数据");
                }
              } else {
                if (resultType == 1) {
                  messageHandler.sendEmptyMessage(3);
                } else {
                  if (wrapperAdapter.hasFooterView()) {
                    loadMoreView.setVisibility(View.GONE);
                  }
                  ToastUtils.showToast(ArticleCollectionFragment.this.c(), "加载失败");
                }
              }
            }
          }
        });

    ((BaseActivity)c()).addSubscription(subscription);
  }

  /**
   * what 1 shows the empty view, 2 the content view, 3 the error view. Other codes only reach the
   * superclass.
   */
  private Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          mStatusLayout.showEmptyView(mCollectionList, "还没有收藏的宝贝，请点击添加！");
          break;
        case 2:
          mStatusLayout.showContentView(mCollectionList);
          break;
        case 3:
          mStatusLayout.showErrorView(mCollectionList);
          break;
      }
      super.handleMessage(msg);
    }
  };

  // 创建查询当前用户收藏的 Loader
  @Override
  public k<Cursor> a(int id, Bundle args) {
    // Every column of this user's rows, in default order. The list is refilled through the
    // load-finished callback below.
    return new android.support.v4.c.h(c(), ContentProvider.createUri(Collection.class, null), null, "userId=?", new String[]{userId}, null);
  }

  @Override
  public void a(k<Cursor> loader) {

  }

  // 收藏数据加载完成后刷新列表
  @Override
  public void a(k<Cursor> loader, Cursor data) {

    // A non-empty cursor replaces the whole list. A null or empty cursor only clears it and leaves
    // the status view as it is.
    if (data != null && data.getCount() > 0) {

      collections.clear();
      while (data.moveToNext()) {
        Collection collection = new Collection();
        collection.loadFromCursor(data);
        collections.add(collection);
      }
      mStatusLayout.showContentView(mCollectionList);
      wrapperAdapter.notifyDataSetChanged();
    } else {
      collections.clear();
      wrapperAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Bus event. Only a non-null holder with a true flag triggers the empty check.
   */
  @com.squareup.a.h public void clearCollection(BooleanHolder holder) {
    if (holder != null && holder.getFlag()) {
      checkEmptyCollections();
    }
  }

  // 创建视图并请求第一页数据
  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_article_collection, container, false);
    ButterKnife.bind(this, rootView);

    initRecyclerView();

    collectionApi = new CollectionApi();
    // Page 1 is requested before the loading view is shown. The loader with id 0 then reads the
    // cached rows.
    requestPage(1);

    mStatusLayout.showLoadingView(mCollectionList);
    mStatusLayout.setRetryLoadDataListener(ArticleCollectionFragment.this);
    mStatusLayout.setAddCollectionListener(ArticleCollectionFragment.this);
    j().a(0, null, this);

    return rootView;
  }

  // 注册事件总线并取得当前用户
  @Override
  public void d(Bundle savedInstanceState) {
    super.d(savedInstanceState);

    eventBus = Application.getInstance().getBus();
    currentUser = Application.getInstance().getUser();
    eventBus.a(this);

    // The host must be a CollectionActivity, or this cast throws.
    userId = ((CollectionActivity)c()).userId;
  }

  @Override
  public void onRetry() {
    mStatusLayout.showLoadingView(mCollectionList);
    requestPage(1);
  }

  /**
   * Every API result comes through here. The path in result.message tells the list request apart
   * from cancelCollection.
   */
  @com.squareup.a.h public void loadDataEvent(Result result) {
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
        // The page-size check runs only for page 1. Later successful pages never change hasMore.
        if (result.message != null && result.message
                .contains("/collection/getMyCollectArticleList") && pageNo == 1) {
          List<Collection> list = (List<Collection>) result.getData();
          if (list != null && list.size() >= 10) {
            hasMore = true;
          }
          if (wrapperAdapter.hasFooterView()) {
            wrapperAdapter.hideFooterView();
          }
        }
        if (result.message != null && result.message.contains("/collection/cancelCollection")) {
          ToastUtils.showToast(c(), "删除成功");
          // Removes the deleted row from the adapter.
          wrapperAdapter.onItemDeleted();
        }
        break;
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
          ToastUtils.showToast(c(), "删除失败");
        }
        break;
    }
  }

  // 销毁视图时解除控件绑定
  @Override
  public void p() {
    super.p();
    // Clears the bound view fields, so later callbacks must not touch them.
    ButterKnife.unbind(this);
  }

  // 销毁时注销事件总线
  @Override
  public void q() {
    super.q();
    // Without this, the bus keeps delivering events to a destroyed fragment.
    eventBus.b(this);
  }

  @Override
  public void onRefresh() {
    Intent intent = new Intent(c(), HomeActivity.class);
    a(intent);
  }

}
