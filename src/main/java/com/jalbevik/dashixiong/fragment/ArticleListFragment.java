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
     * Taken in onCreate and again when the exam type changes; the requests and the cache query use
     * this object's exam type.
     */
    private User currentUser;

    public static ArticleListFragment newInstance() {
        return new ArticleListFragment();
    }

    @Override
    protected void setupDataSource() {
        dataHelper = new ArticleListIntermediary(getActivity(), items, 1, this);
    }

    @Override
    protected rx.Observable<List<Article>> requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", currentUser.getSessionId());
        params.put("examType", currentUser.getExamType());
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        return articleApi.getHotArticles(params).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected List<Article> loadCachedItems() {
        // Only articleType 2 rows for the current exam type come from the cache.
        return new Select().from(Article.class).where("articleType=2 and examType=?", currentUser.getExamType()).execute();

    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleApi = new ArticleApi();
        currentUser = Application.getInstance().getStoredUser();
        eventBus.register(this);
    }

    /**
     * A null user is ignored. A refresh happens only when the new user's exam type differs from
     * the inherited examType field; it takes the current user and that user's exam type.
     */
    @com.squareup.otto.Subscribe
    public void userEvent(UserHolder userHolder) {
        User user = userHolder.getUser();
        if (user != null) {
            if (!examType.equals(user.getExamType())) {
                currentUser = Application.getInstance().getStoredUser();
                examType = currentUser.getExamType();
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }
}
