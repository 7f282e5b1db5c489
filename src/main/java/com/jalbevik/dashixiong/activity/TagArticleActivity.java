/*
 * Lists articles for the tag passed in the "tag" extra. onCreate sends one search request and sets
 * up the list. The response arrives as a Result on the application bus, where apiEvent matches it
 * by endpoint URL and moves the status layout from loading to content, empty or error. Fetched
 * articles are copied into fetchedArticles and then into articles, the list the adapter displays.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.TagArticleAdapter;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.ArticleApi;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.SearchArticle;
import com.jalbevik.dashixiong.model.request.ArticleListRequest;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class TagArticleActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;
    private String tag;
    private ArticleApi articleApi;
    private ArrayList<SearchArticle> fetchedArticles = new ArrayList<SearchArticle>();
    /**
     * The adapter keeps this exact list instance, so refreshList must clear and refill it rather
     * than assign a new list.
     */
    private ArrayList<SearchArticle> articles = new ArrayList<SearchArticle>();
    private TagArticleAdapter adapter;
    private Bus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_article);
        ButterKnife.bind(this);
        tag = getIntent().getStringExtra("tag");
        articleApi = new ArticleApi();
        eventBus = Application.getInstance().getBus();
        eventBus.register(this);
        // With an empty or missing tag, no title is set and no request is sent, so no matching
        // Result arrives to replace the loading state shown below.
        if (!TextUtils.isEmpty(tag)) {//以 tag 名 设置 Title 并开始搜索
            setTitleText(tag);
            loadArticlesByTag(tag);
        }
        mStatusLayout.showLoading(mRecyclerview);
        adapter = new TagArticleAdapter(this,articles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this));
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * 用获取到的文章刷新列表
     */
    private void refreshList() {
        articles.clear();
        articles.addAll(fetchedArticles);
        adapter.notifyDataSetChanged();
    }

    public void loadArticlesByTag(String tag) {
        ArticleListRequest request = new ArticleListRequest();
        request.setTag(tag);
        // Only page 1, with up to 100 articles, is requested. Nothing here asks for later pages.
        request.setPageNo(1);
        request.setPageSize(100);
        request.setSessionId(user.getSessionId());
        articleApi.searchArticlesByTag(request);
    }

    @Subscribe
    public void apiEvent(Result result) {
        // Results from other endpoints on the shared bus are ignored. The filter compares the
        // message with the full URL of getPostsByTag.
        if (result.getMessage().equals(ApiUrl.withBaseUrl("/article/getPostsByTag"))) {
            switch (result.getStatus()) {
                case SUCCESS:
                    List<SearchArticle> articleList = (List<SearchArticle>) result.getData();
                    // A null list shows the empty message. A non-null but empty list shows the
                    // content view with no rows.
                    if (articleList != null) {
                        mStatusLayout.showContent(mRecyclerview);
                        fetchedArticles.clear();
                        fetchedArticles.addAll(articleList);
                        refreshList();
                    } else
                        mStatusLayout.showEmpty(mRecyclerview, "暂未收录相关内容，我们会尽快为你提供");
                    break;
                case NODATA:
                    mStatusLayout.showEmpty(mRecyclerview, "暂未收录相关内容，我们会尽快为你提供");
                    break;
                // NETWORK and FAIL both show the error view. Any other status leaves the current
                // state unchanged.
                case NETWORK:
                case FAIL:
                    mStatusLayout.showError(mRecyclerview);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }
}
