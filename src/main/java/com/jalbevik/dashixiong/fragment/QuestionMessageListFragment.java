/*
 * Shows question-related messages, paged from MessageApi by the inherited user's session id, and
 * uses Message rows whose isQuestionMsg is 1 as the cache. MessageListFragment reads the same
 * Message table but selects the rows marked 0.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.adapter.QuestionMessageIntermediary;
import com.jalbevik.dashixiong.api.MessageApi;
import com.jalbevik.dashixiong.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class QuestionMessageListFragment extends BaseListFragment {

    private MessageApi messageApi;

    @Override
    protected void setupDataSource() {
        dataHelper = new QuestionMessageIntermediary(getActivity(), items);
    }

    @Override
    protected rx.Observable<List<Message>> requestPage() {
        Map<String, String> params = new HashMap<>();
        // The inherited user must be non-null here. pageNumber 0 asks for pageNo "1", with ten
        // rows per page.
        params.put("sessionId", user.getSessionId());
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        return messageApi.getQuestionMessages(params).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected List<Message> loadCachedItems() {
        return new Select().from(Message.class).where("isQuestionMsg=1").execute();
    }

    /**
     * eventBus is used only after super.onCreate has assigned it; the unregister(this) call in onDestroy undoes this call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageApi = new MessageApi();
        eventBus.register(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only calls the base class; unlike MessageListFragment, no click listener is attached to
        // this adapter.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

}
