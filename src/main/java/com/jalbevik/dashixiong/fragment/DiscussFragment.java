/*
 * Discussion screen: a grid of question tags above a tabbed pager of discussion lists, inside a
 * layout that scrolls as a whole. Tags come from the local database through a cursor loader,
 * filtered by the user's exam type and, for one exam type, also by arts or science; the same query
 * is also passed to DiscussApi. The fragment listens on the event bus for user changes, and when
 * the exam type changes it queries tags again and restarts the loader. Registration on the bus in
 * onCreate is matched by unregistration in onDestroy.
 */
package com.jalbevik.dashixiong.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.ChannelPagerAdapter;
import com.jalbevik.dashixiong.adapter.QuestionTagAdapter;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.TitleHolder;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.QuestionTag;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.ScrollableLayout;
import com.jalbevik.dashixiong.utils.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 讨论区
 */
public class DiscussFragment extends BaseUserFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private DiscussApi discussApi;
    @Bind(R.id.rv_question_tag)
    RecyclerView mQuestionTag;
    @Bind(R.id.question_type_layout)
    TabLayout mQuestionTypeLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.scroll_layout)
    ScrollableLayout mScrollableLayout;

    private QuestionTagAdapter questionTagAdapter;
    private ArrayList<QuestionTag> questionTags = new ArrayList<>();
    /**
     * "1" for an arts user and "2" otherwise, set in onCreateView; both the tag request and the
     * loader filter read it.
     */
    private String wenliType;
    /**
     * The user's exam type, set in onCreate and changed by userEvent; a change in it is what
     * triggers a reload of the tags.
     */
    private String studyType;
    private ChannelPagerAdapter tabAdapter;

    public DiscussFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discuss, container, false);
        ButterKnife.bind(this, view);

        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Moves the tag grid by half the scroll offset, so it lags behind the content:
                // scrolled 100 px, the grid shifts 50.
                ViewHelper.setTranslationY(mQuestionTag, (float) (currentY * 0.5));
            }
        });
        tabAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(tabAdapter);
        // The scroll layout must know which page's list is scrolling; it starts with page 0 and
        // then follows onPageSelected.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(tabAdapter.getFragment(0));
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        mViewpager.setOffscreenPageLimit(3);
        mQuestionTypeLayout.setTabsFromPagerAdapter(tabAdapter);
        mQuestionTypeLayout.setupWithViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mScrollableLayout.getHelper().setCurrentScrollableContainer(tabAdapter.getFragment(position));

                // Only the first three pages are tracked; other positions send no event.
                if (position == 0) {
                    EventTracker.trackNewDiscuss(getContext());
                } else if (position == 1) {
                    EventTracker.trackEssenceDiscuss(getContext());
                } else if (position == 2) {
                    EventTracker.trackDynamicDiscuss(getContext());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With the literal first, a null wenli gives "2" rather than an exception. It must be set
        // before the request and the loader below, which both read it.
        wenliType = "文科".equals(getUser().getWenli()) ? "1" : "2";
        //获取后台标签
        requestQuestionTags();
        //读取本地缓存
        getLoaderManager().initLoader(0, null, this);
        // The adapter shares the questionTags list, which onLoadFinished refills in place.
        questionTagAdapter = new QuestionTagAdapter(getContext(), questionTags, 1);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mQuestionTag.setLayoutManager(manager);
        mQuestionTag.setAdapter(questionTagAdapter);
        return view;
    }

    private void requestQuestionTags() {
        Map<String, String> params = new HashMap<>();
        params.put("wenlikeType", wenliType);
        params.put("studyType", studyType);
        discussApi.loadQuestionTags(params);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // For the NECC exam type, tags are filtered by exam type and by wenli type; for other exam
        // types, by exam type only.
        return ExamType.NECC.getCode().equals(getUser().getExamType()) ? new CursorLoader(getContext(), ContentProvider.createUri(QuestionTag.class, null), null,
                "studyType=? and wenlikeType=?", new String[]{getUser().getExamType(), wenliType}, null) :
                new CursorLoader(getContext(), ContentProvider.createUri(QuestionTag.class, null), null,
                        "studyType=?", new String[]{getUser().getExamType()}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the current tags as they are rather than clearing them. A
        // cursor delivered again (the view made anew) is read from its start.
        if (cursor != null && cursor.getCount() > 0) {
            questionTags.clear();
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                QuestionTag questionTag = new QuestionTag();
                questionTag.loadFromCursor(cursor);
                questionTags.add(questionTag);
            }
            questionTagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so discussApi and studyType exist when the first tag request
        // is made.
        discussApi = new DiscussApi();
        eventBus.register(this);
        studyType = getUser().getExamType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the tag, tab, pager, divider and scroll-layout references are
        // null after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }


    @Subscribe
    public void userEvent(UserHolder userHolder) {
        User user = userHolder.getUser();
        if (user != null) {
            //重新请求问题标签
            if (!studyType.equals(user.getExamType())) {
                studyType = user.getExamType();
                requestQuestionTags();
                getLoaderManager().restartLoader(0, null, this);
                eventBus.post(new TitleHolder("全部"));
                getLoaderManager().restartLoader(0, null, this);
            }
        }
    }
}
