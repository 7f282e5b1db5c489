/*
 * Lists the answers a user has collected. Pages come from UserCenterApi, and cached CollectAnswer
 * rows with the same userId are read locally. userId comes from the hosting CollectionActivity
 * when the data source is set up, and both the request and the cache query depend on it.
 * Swipe-to-refresh gets its colour and listener but is left disabled.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.CollectionActivity;
import com.jalbevik.dashixiong.adapter.QuestionCollectionIntermediary;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.model.CollectAnswer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class CollectionAnswerListFragment extends BaseListFragment {
    private String userId;

    private UserCenterApi userCenterApi;

    public static CollectionAnswerListFragment newInstance() {
        return new CollectionAnswerListFragment();
    }

    @Override
    protected void setupDataSource() {
        // Read with the view rather than in onCreate, which a fragment restored with the host runs
        // before the host has set userId. This fragment must be hosted by CollectionActivity; any
        // other host throws ClassCastException on this cast.
        userId = ((CollectionActivity) getActivity()).userId;
        dataHelper = new QuestionCollectionIntermediary(getActivity(), items);
    }

    @Override
    protected rx.Observable<List<CollectAnswer>> requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Server pages count from one: with pageNumber 0 this sends pageNo "1", and each page asks
        // for ten rows.
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        return userCenterApi.getAnswerCollections(params).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected List<CollectAnswer> loadCachedItems() {
        return new Select().from(CollectAnswer.class).where("userId=?", userId).execute();
    }

    @Override
    protected void setupRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_red);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The listener is attached but the layout stays disabled, so pulling down does not start
        // onRefresh.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCenterApi = new UserCenterApi();
        // Set after super.onCreate, so the flag is already on this instance before its view is
        // created.
        this.hasBlankHeader = true;
    }


}
