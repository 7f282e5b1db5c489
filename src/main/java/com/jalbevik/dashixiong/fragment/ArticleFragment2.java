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

/**
 * Paged list of recommended articles. Pages come from ArticleApi, and cached rows are filtered by
 * the exam type of currentUser.
 */
public class ArticleFragment2 extends BaseListFragment{
    private ArticleApi articleApi;
    private User currentUser;

    /**
     * Only creates an instance; no arguments are set on it.
     */
    public static ArticleFragment2 newInstance(){
        return new ArticleFragment2();
    }

    @Override
    protected void setupDataSource() {
        dataHelper = new ArticleListIntermediary(getActivity(),items,2,this);
    }

    @Override
    protected rx.Observable<List<Article>> requestPage() {
        Map<String,String> param = new HashMap<>();
        // currentUser is assigned in onCreate, so this must not run before onCreate has run.
        param.put("sessionId",currentUser.getSessionId());
        param.put("examType",examType);
        // Java adds before it concatenates, so pageNumber 0 sends "1" and pageNumber 4 sends "5".
        param.put("pageNo",pageNumber + 1 +"");
        // Every request asks for 10 rows.
        param.put("pageSize","10");
        return articleApi.getRecommendArticles(param)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


    @Override
    protected List<Article> loadCachedItems() {
        // Returns only rows with articleType 1. The exam type of currentUser is pasted straight into the
        // SQL text.
        return new Select().from(Article.class).where("articleType=1 and examType="+currentUser.getExamType()).execute();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleApi = new ArticleApi();
        currentUser = Application.getInstance().getStoredUser();
        // This registration is undone in onDestroy; keep the two paired or this instance keeps receiving
        // events.
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void userEvent(UserHolder userHolder){
        User user = userHolder.getUser();
        if(user!=null){
            // Refreshes only when the exam type really changed, with the current user's exam type.
            // A null user, or the same exam type, does nothing.
            if(!examType.equals(user.getExamType())){
                currentUser = Application.getInstance().getStoredUser();
                examType = currentUser.getExamType();
                onRefresh();
            }
        }
    }
}
