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
import com.jalbevik.dashixiong.ui.TagSelector;

import java.util.List;

import rx.schedulers.Schedulers;

public class QuestionListFragment extends BaseListFragment implements TagSelector.OnTagSelectListener {

    private String questionType;

    /**
     * This is the default tag. It is never sent as a filter, but the cache query uses it as-is.
     */
    private String questionTag = "全部";

    private DiscussApi discussApi;

    @Override
    public View canLoadMore() {
        return mRecyclerView;
    }

    @Override
    protected void setupDataSource() {
        dataHelper = new QuestionIntermediary(questionType, c(), items);
    }

    @Override
    protected rx.a_2<List<Question>> requestPage() {
        BaseQuestionRequest baseQuestionRequest = new BaseQuestionRequest();
        baseQuestionRequest.setSessionId(user.getSessionId());
        baseQuestionRequest.setPageNo("" + (pageNumber + 1));
        baseQuestionRequest.setPageSize("10");
        if (!"全部".equals(questionTag)) {
            baseQuestionRequest.setQuestionTag(questionTag);
        }
        // Only types "1", "2" and "3" get a request; any other type returns null.
        if ("1".equals(questionType)) {
            return discussApi.getType1Questions(baseQuestionRequest).b(Schedulers.io()).a(rx.a.b.a_2.a());
        } else if ("2".equals(questionType)) {
            return discussApi.getType2Questions(baseQuestionRequest).b(Schedulers.io()).a(rx.a.b.a_2.a());
        } else if ("3".equals(questionType)) {
            return discussApi.getType3Questions(baseQuestionRequest).b(Schedulers.io()).a(rx.a.b.a_2.a());
        }
        return null;
    }

    @Override
    protected List loadCachedItems() {
        // Cached rows match on both type and tag, so a cached list under the default tag needs
        // rows stored with that same tag value.
        return new Select().from(Question.class).where("questionType=? and questionTag=?", questionType, questionTag).execute();

    }

    @com.squareup.a.h
    public void changeQuestionTag(TitleHolder titleHolder) {
        // A null holder or an empty title keeps the current tag. pageNumber is reset to 0 so the
        // reload asks for page "1".
        if (titleHolder != null && !TextUtils.isEmpty(titleHolder.getTitle())) {
            questionTag = titleHolder.getTitle();
            pageNumber = 0;
            loadItems();
        }

    }

    /**
     * Build this fragment only through newInstance. d reads questionType from these arguments, and
     * without them b() returns null.
     */
    public static QuestionListFragment newInstance(String questionType) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle args = new Bundle();
        args.putString("questionType", questionType);
        fragment.b(args);
        return fragment;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        questionType = b().getString("questionType");
        discussApi = new DiscussApi();
        eventBus.a(this);
        // Both flags are set after super.d, and each instance keeps its own values.
        this.scrollEventsEnabled = true;
        this.hasBlankHeader = true;
    }


    @Override
    public void q() {
        super.q();
        eventBus.b(this);
    }


}
