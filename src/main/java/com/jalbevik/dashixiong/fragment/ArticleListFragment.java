package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.adapter.ArticleListIntermediary;
import com.jalbevik.dashixiong.api.ArticleApi;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.model.Article;
import com.jalbevik.dashixiong.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class ArticleListFragment extends BaseListFragment {
    private ArticleApi articleApi;
    /**
     * Taken once in d, so the requests and the cache query use this object's exam type.
     */
    private User user3;

    public static ArticleListFragment canLoadMore() {
        return new ArticleListFragment();
    }

    @Override
    protected void setupDataSource() {
        dataHelper = new ArticleListIntermediary(c(), items, 1, this);
    }

    @Override
    protected rx.a_2<List<Article>> requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", user3.getSessionId());
        params.put("examType", user3.getExamType());
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        return articleApi.getHotArticles(params).b(Schedulers.io()).a(rx.a.b.a_2.a());
    }

    @Override
    protected List<Article> loadCachedItems() {
        // Only articleType 2 rows for the current exam type come from the cache.
        return new Select().from(Article.class).where("articleType=2 and examType=?", user3.getExamType()).execute();

    }

    public void stopLoading() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        articleApi = new ArticleApi();
        user3 = Application.getInstance().getUser();
        eventBus.a(this);
    }

    /**
     * A null user is ignored. A refresh happens only when the new user's exam type differs from
     * the inherited examType field.
     */
    @com.squareup.a.h
    public void userEvent(UserHolder userHolder) {
        User user = userHolder.getUser();
        if (user != null) {
            if (!examType.equals(user.getExamType())) {
                onRefresh();
            }
        }
    }

    @Override
    public void q() {
        super.q();
        eventBus.b(this);
    }
}
