/*
 * Shows the question tags for the current user's exam type in a four-column grid, narrowed by the
 * arts or science stream when it is known. onCreate sends the tag request through DiscussApi and
 * starts a CursorLoader on the local QuestionTag rows. The loader fills the grid, while Result
 * events on the bus only switch the status layout between content, empty and error. When the
 * server returns no data or fails, the stored tags decide between content and the empty or error
 * view. An AskFinishedEvent closes the screen.
 */
package com.jalbevik.dashixiong.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.QuestionTagAdapter;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.AskFinishedEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.QuestionTag;
import com.jalbevik.dashixiong.ui.StatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class QuestionTagActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.status_layout)
    StatusLayout mStatusLayout;
    @Bind(R.id.rv_question_tag)
    RecyclerView mQuestionTag;
    /**
     * Rows read from the cursor, refilled in place by onLoadFinished and passed to
     * QuestionTagAdapter in onCreate.
     */
    private ArrayList<QuestionTag> tags = new ArrayList<QuestionTag>();
    private QuestionTagAdapter tagAdapter;
    private DiscussApi discussApi;
    /**
     * Holds "1" or "2" when requestQuestionTags recognised the user's stream, and stays null
     * otherwise, which makes the loader and the database query ignore the stream.
     */
    private String wenlikeType;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // wenlikeType is set only by requestQuestionTags, which onCreate calls before initLoader. When
        // it is empty, tags are filtered by exam type alone.
        if(!TextUtils.isEmpty(wenlikeType))
        return new CursorLoader(this, ContentProvider.createUri(QuestionTag.class, null),
                null,
                "studyType=? and wenlikeType=?",
                new String[]{"" + user.getExamType(),wenlikeType}, null);
        else
            return new CursorLoader(this, ContentProvider.createUri(QuestionTag.class, null),
                    null,
                    "studyType=?",
                    new String[]{"" + user.getExamType()}, null);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the grid and status layout unchanged.
        if (data != null && data.getCount()>0) {
            tags.clear();
            // A cursor delivered again (after a rotation) was already read to its end.
            data.moveToPosition(-1);
            while (data.moveToNext()){
                QuestionTag tag = new QuestionTag();
                tag.loadFromCursor(data);
                tags.add(tag);
            }
            // The first row read is left out of the grid; the row-count check above ensures there
            // is one to remove.
            tags.remove(0);
            tagAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_tag);
        ButterKnife.bind(this);
        showActionLayout();
        setTitleText("问题类型");
        discussApi = new DiscussApi();
        requestQuestionTags();
        getSupportLoaderManager().initLoader(0,null,this);

        bus.register(this);

        mStatusLayout.showLoading(mQuestionTag);
        tagAdapter = new QuestionTagAdapter(this,tags,2);
        // Four columns, with tags filling the grid row by row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mQuestionTag.setLayoutManager(layoutManager);
        mQuestionTag.setAdapter(tagAdapter);
    }

    @Subscribe
    public void finishAskActivity(AskFinishedEvent event) {
            // Any AskFinishedEvent closes this screen, whatever it holds.
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    // type 为 1 表示没有数据，否则表示请求出错
    private void loadTagsFromDb(final int type) {

        // No scheduler is set, so the query and the status update run on the thread that
        // subscribes. The list only decides the status view; the grid itself is filled by the
        // loader.
        addSubscription(
        Observable.create(new Observable.OnSubscribe<List<QuestionTag>>() {
            @Override
            public void call(Subscriber<? super List<QuestionTag>> subscriber) {

                    // The opposite of QuestionDetailActivity: here type 1 means no data and any
                    // other value means error.
                    // Without a wenlikeType the tags are read by exam type alone, as the loader reads them.
                    List<QuestionTag> list = TextUtils.isEmpty(wenlikeType)
                            ? new Select().from(QuestionTag.class).where("studyType=?", "" + user.getExamType()).execute()
                            : new Select().from(QuestionTag.class).
                            where("studyType=? and wenlikeType=?", "" + user.getExamType(),wenlikeType).execute();
                    subscriber.onNext(list);

            }
        }).subscribe((new Action1<List<QuestionTag>>() {
            @Override
            public void call(List<QuestionTag> timeTable) {
                // Cached tags show the content view; none shows the empty or error view.
                if(timeTable != null && !timeTable.isEmpty()){
                    mStatusLayout.showContent(mQuestionTag);
                }else{
                    if(type == 1){
                        mStatusLayout.showEmpty(mQuestionTag,"没有问题标签");
                    }else{
                        mStatusLayout.showError(mQuestionTag);
                    }
                }
            }
        })));
    }

    // 处理网络请求的结果
    @Subscribe
    public void loadDataEvent(Result result) {
        switch (result.status) {
            case SUCCESS:
                // Success only reveals the grid; the tags themselves arrive through the loader.
                if(result.message != null && result.message.contains("/talkman/question/getQuestionTags")){
                    mStatusLayout.showContent(mQuestionTag);
                }
                break;
            case NODATA:
                if(result.message != null && result.message.contains("/talkman/question/getQuestionTags")) {
                    loadTagsFromDb(1);
                }
                break;
            default:
                if(result.message != null && result.message.contains("/talkman/question/getQuestionTags")) {
                    loadTagsFromDb(2);
                }
                break;


        }
    }

    /**
     * Sets the stream filter from user.getWenli(): 文科 sends "1" and 理科 sends "2", and both values
     * are also stored in wenlikeType. A user with neither but exam type "4" sends "1" to the
     * server while wenlikeType stays unset, so local reads filter by exam type only. studyType is
     * always the exam type.
     */
    private void requestQuestionTags() {
        Map<String,String> map = new HashMap<String, String>();
        if ("文科".equals(user.getWenli())){
            map.put("wenlikeType", "1");
            wenlikeType = "1";
        }
        else if ("理科".equals(user.getWenli())){
            map.put("wenlikeType", "2");
            wenlikeType = "2";
        }
        else if ("4".equals(user.getExamType())){
            map.put("wenlikeType", "1");
        }
        map.put("studyType", user.getExamType());

        discussApi.loadQuestionTags(map);
    }


}
