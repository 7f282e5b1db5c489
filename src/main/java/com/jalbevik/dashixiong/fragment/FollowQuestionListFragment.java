/*
 * Pages the questions a user follows from UserCenterApi and reads cached UserFollowQuestion rows
 * for the same userId. userId is taken from the hosting FocusActivity in onCreate and is used by
 * the request, the cache query and FocusIntermediary. The fragment listens on the bus for
 * NameHolder events and redraws its adapter when an event carries the expected name.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.activity.FocusActivity;
import com.jalbevik.dashixiong.adapter.FocusIntermediary;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.data.NameHolder;
import com.jalbevik.dashixiong.model.UserFollowQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class FollowQuestionListFragment extends BaseListFragment {

    private UserCenterApi userCenterApi;

    private String userId;

    @Override
    protected void setupDataSource() {
        dataHelper = new FocusIntermediary(getActivity(), items, userId);
    }

    @Override
    protected rx.Observable<List<UserFollowQuestion>> requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        return userCenterApi.getMyFollowQuestions(params).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected List<UserFollowQuestion> loadCachedItems() {
        return new Select().from(UserFollowQuestion.class).where("userId=?", userId).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCenterApi = new UserCenterApi();
        // Requires a FocusActivity host; any other activity makes this cast throw
        // ClassCastException.
        userId = ((FocusActivity) getActivity()).userId;
        eventBus.register(this);
    }

    @com.squareup.otto.Subscribe
    public void notifyAdapter(NameHolder nameHolder) {
        // Only the exact name "MyFollowQuestionListFragment" triggers a redraw. Any other name,
        // and a null name, is ignored, because equals is called on the literal.
        if ("MyFollowQuestionListFragment".equals(nameHolder.getName())) {
            refreshAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }
}
