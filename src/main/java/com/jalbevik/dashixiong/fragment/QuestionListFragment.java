/*
 * Shows one of three question feeds, chosen by the questionType argument and filtered by a tag
 * that bus events can change. requestPage builds a BaseQuestionRequest from the session and page
 * number, adds the tag unless it is "全部", and sends it to the DiscussApi list call for type "1",
 * "2" or "3". Cached Question rows are matched on both type and tag. The RecyclerView is given to
 * ScrollableLayout as its scrollable child.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.adapter.QuestionIntermediary;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.TitleHolder;
import com.jalbevik.dashixiong.model.Question;
import com.jalbevik.dashixiong.model.request.BaseQuestionRequest;
import com.jalbevik.dashixiong.ui.ScrollableLayout;

import java.util.List;

import rx.schedulers.Schedulers;

public class QuestionListFragment extends BaseListFragment implements ScrollableLayout.ScrollableContainer {

    private String questionType;

    /**
     * Starts as "全部". With this value the server request gets no tag filter, but the cache query
     * still uses it as the tag.
     */
    private String questionTag = "全部";

    private DiscussApi discussApi;

    @Override
    public View getScrollableView() {
        // ScrollableLayout gets this fragment's RecyclerView through this method.
        return mRecyclerView;
    }

    @Override
    protected void setupDataSource() {
        dataHelper = new QuestionIntermediary(questionType, getActivity(), items);
    }

    @Override
    protected rx.Observable<List<Question>> requestPage() {
        BaseQuestionRequest baseQuestionRequest = new BaseQuestionRequest();
        baseQuestionRequest.setSessionId(user.getSessionId());
        baseQuestionRequest.setPageNo("" + (pageNumber + 1));
        baseQuestionRequest.setPageSize("10");
        if (!"全部".equals(questionTag)) {
            baseQuestionRequest.setQuestionTag(questionTag);
        }
        if ("1".equals(questionType)) {
            return discussApi.getNewQuestionList(baseQuestionRequest).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else if ("2".equals(questionType)) {
            return discussApi.getBestQuestionList(baseQuestionRequest).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else if ("3".equals(questionType)) {
            return discussApi.getDynamicQuestionList(baseQuestionRequest).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        // Any other questionType, including null when no argument was given, yields null instead
        // of an Observable.
        return null;
    }

    @Override
    protected List loadCachedItems() {
        return new Select().from(Question.class).where("questionType=? and questionTag=?", questionType, questionTag).execute();

    }

    @com.squareup.otto.Subscribe
    public void changeQuestionTag(TitleHolder titleHolder) {
        // Null events and empty titles are ignored. A new title resets pageNumber to 0, so the
        // next requestPage asks for pageNo "1" under the new tag.
        if (titleHolder != null && !TextUtils.isEmpty(titleHolder.getTitle())) {
            questionTag = titleHolder.getTitle();
            pageNumber = 0;
            refreshAdapter();
        }

    }

    /**
     * Build this fragment only through newInstance. onCreate reads questionType from these arguments, and
     * without them getArguments() returns null.
     */
    public static QuestionListFragment newInstance(String questionType) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle args = new Bundle();
        args.putString("questionType", questionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionType = getArguments().getString("questionType");
        discussApi = new DiscussApi();
        eventBus.register(this);
        // Both flags are set after super.onCreate, and each instance keeps its own values.
        this.scrollEventsEnabled = true;
        this.hasBlankHeader = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }


}
