/*
 * Lists the answers written by one user, paging them from UserCenterApi and reading cached
 * UserAnswer rows with the same userId. userId is copied in onCreate from the hosting
 * AnswerActivity, so the request and the cache query both use the id that this activity holds.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.activity.AnswerActivity;
import com.jalbevik.dashixiong.adapter.MyAnswerIntermediary;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.model.UserAnswer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class MyAnswerListFragment extends BaseListFragment {
    private UserCenterApi userCenterApi;

    private String userId;

    @Override
    protected void setupDataSource() {
        dataHelper = new MyAnswerIntermediary(getActivity(), items);
    }

    @Override
    protected rx.Observable<List<UserAnswer>> requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // pageNumber 0 becomes pageNo "1", and the page size is fixed at ten.
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        // Work is subscribed on a new thread, not the io pool used by the message lists; results
        // come back on rx.android.schedulers.AndroidSchedulers.mainThread().
        return userCenterApi.getMyAnswers(params).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected List<UserAnswer> loadCachedItems() {
        return new Select().from(UserAnswer.class).where("userId=?", userId).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCenterApi = new UserCenterApi();
        // Only an AnswerActivity host works here; any other activity makes this cast throw
        // ClassCastException.
        userId = ((AnswerActivity)getActivity()).userId;
    }
}
