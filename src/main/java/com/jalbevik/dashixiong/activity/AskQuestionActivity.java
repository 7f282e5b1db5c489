/*
 * Lets the user type a question title, lists existing questions matching it once typing pauses,
 * and opens a description screen when the title passes validation. onCreate binds the views,
 * registers on the event bus and calls initQuestionSearch. That method wires a debounced search
 * whose replies refill the shared questions list shown through questionAdapter. The Otto
 * subscribers handle follow and unfollow results, adapter refresh requests and the finish event,
 * and onDestroy unregisters them. The description screen is started with request code 0, and
 * coming back from it closes this screen too.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.AskQuestionIntermediary;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.AskFinishedEvent;
import com.jalbevik.dashixiong.data.NameHolder;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.data.binding.TextViewObservables;
import com.jalbevik.dashixiong.model.Question;
import com.jalbevik.dashixiong.model.request.BaseQuestionRequest;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.recycler.HeaderFooterAdapter;
import com.jalbevik.dashixiong.utils.ToastUtils;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AskQuestionActivity extends BaseActivity {

    /**
     * FormValidator reads these rules in onRightTitleClick. The order values put the empty check
     * (1) before the 50-character check (2), so a blank title reports that it is empty rather than
     * that it is too long.
     */
    @MaxLength(value = 50, messageId = R.string.title_is_long, order = 2)
    @NotEmpty(messageId = R.string.title_is_empty, order = 1)
    @Bind(R.id.question_title)
    EditText mQuestionTitle;

    @Bind(R.id.rv_question)
    RecyclerView mRvQuestion;

    private AskQuestionIntermediary intermediary;
    /**
     * Handed to the intermediary and never reassigned here; the search stream only clears and
     * refills it, so the adapter keeps showing this same list object.
     */
    private List<Question> questions = new ArrayList<>();
    private HeaderFooterAdapter questionAdapter;
    /**
     * Set from the trimmed field text on each right-title click and passed on as the
     * "questionTitle" extra.
     */
    private String questionTitle;
    /**
     * Read from the launching intent and forwarded unchanged; it is null if the intent has no
     * "questionTag" extra.
     */
    private String questionTag;

    private DiscussApi discussApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);
        // The subscribers below receive posted Result, NameHolder and AskFinishedEvent objects
        // only while this registration is in place.
        bus.register(this);
        discussApi = new DiscussApi();

        //使用actionbar
        showActionLayout();
        setRightTitle("下一步", R.color.black);
        setTitleText("提问题");

        // Uses mRvQuestion and mQuestionTitle, so it must run after ButterKnife.bind above.
        initQuestionSearch();

        questionTag = this.getIntent().getStringExtra("questionTag");

    }

    /**
     * Sets up the result list and both title listeners; the text
     * stream below needs questionAdapter to exist first.
     */
    private void initQuestionSearch() {
        intermediary = new AskQuestionIntermediary(this, questions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionAdapter = new HeaderFooterAdapter(linearLayoutManager, intermediary);
        mRvQuestion.setLayoutManager(linearLayoutManager);
        mRvQuestion.addItemDecoration(new DividerItemDecoration(this));
        mRvQuestion.setAdapter(questionAdapter);
        //输入框的监听事件
        mQuestionTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Styles the inherited rightTitle action: any text gives it text_red, and an
                // emptied field restores article_item_article_title.
                if(s.length()>0){
                    rightTitle.setTextColor(getResources().getColor(R.color.text_red));
                }else {
                    rightTitle.setTextColor(getResources().getColor(R.color.article_item_article_title));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // search similar questions once the title stops changing for a second
        TextViewObservables.textChanges(mQuestionTitle)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .debounce(1000L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1() {
                    // Only values that survive the one-second debounce reach this step. For
                    // example, typing "abc" with gaps under a second arrives once, as "abc", one
                    // second after the last key. Each settled value first empties the shown list.
                    // A new title therefore shows nothing until its results arrive, and an empty
                    // title stops here with no search.
                    public Boolean keepIfNotEmpty(CharSequence charSequence) {
                        questions.clear();
                        questionAdapter.notifyDataSetChanged();
                        return charSequence.length()> 0;
                    }

                    @Override
                    public Object call(Object o) {
                        return keepIfNotEmpty((CharSequence) o);
                    }
                })

                .switchMap(new Func1() {
                    // Builds the request from the settled text plus the current user's exam type
                    // and session id. switchMap follows only the newest search, so a reply for an
                    // older title is dropped once a newer title gets this far.
                    public rx.Observable<?> search(CharSequence charSequence) {
                        BaseQuestionRequest baseQuestionRequest=new BaseQuestionRequest();
                        baseQuestionRequest.setStudyType(user.getExamType());
                        baseQuestionRequest.setSearchContent(charSequence.toString());
                        baseQuestionRequest.setSessionId(user.getSessionId());
                        return discussApi.searchQuestion(baseQuestionRequest);
                    }

                    @Override
                    public Object call(Object o) {
                        return search((CharSequence) o);
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1() {
                    // Casts each search reply to a question list for the subscriber below.
                    public List<Question> toQuestions(Object o) {
                        return (List<Question>)o;
                    }

                    @Override
                    public Object call(Object o) {
                        return toQuestions(o);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    // Runs on the main thread because of observeOn above, and replaces the list
                    // contents in place. A null reply leaves the list as the filter step left it,
                    // which is empty.
                    public void showQuestions(List<Question> foundQuestions) {
                        if(foundQuestions!=null){
                            questions.clear();
                            questions.addAll(foundQuestions);
                            questionAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void call(Object o) {
                        showQuestions((List<Question>) o);
                    }
                });


    }


    @Subscribe
    public void finishAskActivity(AskFinishedEvent event){
        finish();
    }




    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        questionTitle = mQuestionTitle.getText().toString().trim();

        if (eu.inmite.android.lib.validations.form.FormValidator.validate(this,
                new eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback(this))) {
            Intent intent = new Intent(this, QuestionDescriptionActivity.class);
            intent.putExtra("questionTag", questionTag);
            intent.putExtra("questionTitle", questionTitle);
            startActivityForResult(intent, 0);
        }

    }

    @Subscribe
    public void loadDataEvent(Result result) {
        switch (result.status) {
            case SUCCESS:
                if (result.message != null) {
                    if (result.message.contains("/talkman/question/followQuestion")) {
                        ToastUtils.showToastWithDuration(this, "关注成功", Toast.LENGTH_SHORT);
                    }
                    if (result.message.contains("/talkman/question/unFollowQuestion")) {
                        ToastUtils.showToastWithDuration(this, "取消成功", Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                if (result.message != null) {
                    if (result.message.contains("/talkman/question/followQuestion")) {
                        ToastUtils.showToastWithDuration(this, "关注失败", Toast.LENGTH_SHORT);
                    }
                    if (result.message.contains("/talkman/question/unFollowQuestion")) {
                        ToastUtils.showToastWithDuration(this, "取消失败", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    @Subscribe
    public void notifyAdapter(NameHolder nameHolder) {
        if (nameHolder == null)
            return;
        if ("AskQuestionActivity".equals(nameHolder.getName())) {
            questionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bus.register(this) in onCreate.
        bus.unregister(this);
    }
}
