/*
 * Lists the questions one user has asked, paging them from UserCenterApi on a new thread with
 * results observed on the main thread, and reads cached UserQuestion rows for the same userId.
 * onCreate replaces the inherited user field with the stored user and copies userId from the
 * hosting QuestionActivity.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.activity.QuestionActivity;
import com.jalbevik.dashixiong.adapter.MyQuestionIntermediary;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.model.UserQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class MyQuestionListFragment extends BaseListFragment {

    private UserCenterApi userCenterApi;

    private String userId;

    @Override
    protected void setupDataSource() {
        dataHelper = new MyQuestionIntermediary(getActivity(), items);
    }

    @Override
    protected rx.Observable<List<UserQuestion>> requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        return userCenterApi.getMyQuestions(params).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected List<UserQuestion> loadCachedItems() {
        return new Select().from(UserQuestion.class).where("userId=?", userId).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCenterApi = new UserCenterApi();
        // The inherited user field is replaced by the stored user, but the request and the query
        // here use only userId.
        user = Application.getInstance().getStoredUser();
        // Needs a QuestionActivity host; any other activity makes the cast throw
        // ClassCastException.
        userId = ((QuestionActivity) getActivity()).userId;
    }


}
