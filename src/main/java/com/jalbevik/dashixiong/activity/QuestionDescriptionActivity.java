/*
 * Form for writing and publishing a question. The title comes prefilled from the intent and can be
 * edited; tapping the right title publishes. onRightTitleClick validates the fields, sends a
 * BaseQuestionRequest through DiscussApi and shows a loading dialog. The answer arrives on the bus
 * as a Result: success clears the form and shows a completion dialog, while any other status shows
 * a failure toast. The right title turns red while the title field is non-empty.
 */
package com.jalbevik.dashixiong.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.QuestionSubmittedEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.request.BaseQuestionRequest;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.ToastUtils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;
import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

public class QuestionDescriptionActivity extends BaseActivity {

    /**
     * Rules run in order: the title must be non-empty (1) and at most 50 characters (2).
     */
    @MaxLength(value = 50, messageId = R.string.title_is_long, order = 2)
    @NotEmpty(messageId = R.string.title_is_empty, order = 1)
    @Bind(R.id.question_title)
    EditText mQuestionTitle;
    /**
     * The description may be empty, because it has only a length limit of 1000 characters (order
     * 3).
     */
    @MaxLength(value = 1000, messageId = R.string.description_is_long, order = 3)
    @Bind(R.id.question_description)
    EditText mQuestionDescription;

    /**
     * These hold the trimmed text from the most recent publish tap.
     */
    private String titleInput;
    private String descriptionInput;
    private String questionTitle;
    private DiscussApi discussApi;
    private LoadingDialog loadingDialog;
    /**
     * Taken from the intent and copied unchanged into every request.
     */
    private String questionTag;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_description);
        ButterKnife.bind(this);
        questionTitle = getIntent().getStringExtra("questionTitle");
        questionTag = getIntent().getStringExtra("questionTag");
        showActionLayout();
        setTitleText("问题描述");
        setRightTitle("发布", R.color.black);
        mQuestionDescription.requestFocus();
        discussApi = new DiscussApi();
        mQuestionTitle.setText(questionTitle);
        // This puts the cursor at the end of the prefilled title, and it needs the questionTitle
        // extra to be present, because its length is read here.
        mQuestionTitle.setSelection(questionTitle.length());
        bus.register(this);
        handler = new Handler();
        // This sets the starting color for a prefilled title; the watcher below handles later
        // edits.
        if (mQuestionTitle.getText().length() > 0) {

            rightTitle.setTextColor(getResources().getColor(R.color.text_red));
        }
        mQuestionTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the title decides the color. For example, deleting the last character of
                // the title switches it back from red.
                if (s.length() > 0) {

                    rightTitle.setTextColor(getResources().getColor(R.color.text_red));
                } else {

                    rightTitle.setTextColor(getResources().getColor(R.color.article_item_article_title));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the completion view built from layout_finish_question. Its finish text hands a new
     * QuestionSubmittedEvent to bus.post and closes this screen.
     */
    private void showFinishDialog() {
        View view = View.inflate(this, R.layout.layout_finish_question, null);
        TextView finish = (TextView) view.findViewById(R.id.finish);
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(view);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finish, while this activity is still registered on
                // the bus.
                bus.post(new QuestionSubmittedEvent());
                finish();

            }
        });

        builder.show();


    }

    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        // Tracking fires on every tap, even when validation then fails.
        EventTracker.trackSubmitQuestion(this);
        titleInput = mQuestionTitle.getText().toString().trim();
        descriptionInput = mQuestionDescription.getText().toString().trim();
        if (FormValidator.validate(this, new SimpleErrorPopupCallback(this))) {
            BaseQuestionRequest baseQuestionRequest = new BaseQuestionRequest();
            baseQuestionRequest.setQuestionTitle(titleInput);
            baseQuestionRequest.setQuestionContent(descriptionInput);
            baseQuestionRequest.setQuestionTag(questionTag);
            baseQuestionRequest.setSessionId(user.getSessionId());
            discussApi.submitQuestion(baseQuestionRequest);
            // A new dialog is created per valid tap, and it is dismissed by the matching Result
            // below.
            loadingDialog = new LoadingDialog(this, "提交问题。。。");
            loadingDialog.show();

        }

    }

    @Subscribe
    public void loadDataEvent(Result result) {
        // The status is checked first and the URL inside each branch, so any non-SUCCESS status
        // counts as a failure, but only for the submitQuestion URL.
        switch (result.status) {
            case SUCCESS:
                if (ApiUrl.withBaseUrl("/talkman/question/submitQuestion").equals(result.getMessage())) {
                    ToastUtils.showToastWithDuration(this, "问题发布成功", Toast.LENGTH_SHORT);
                    // Clearing the title also fires the title watcher, which switches the right
                    // title away from red.
                    mQuestionTitle.setText("");
                    mQuestionDescription.setText("");
                    // This assumes a submit Result comes only after onRightTitleClick has created
                    // the dialog.
                    loadingDialog.dismiss();
                    showFinishDialog();
                }
                break;
            default:
                if (ApiUrl.withBaseUrl("/talkman/question/submitQuestion").equals(result.getMessage())) {
                    ToastUtils.showToastWithDuration(this, "问题发布失败", Toast.LENGTH_SHORT);
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate.
        bus.unregister(this);
    }


}
