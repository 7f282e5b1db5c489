/*
 * Fills the view fields of a QuestionIntermediary.QuestionHolder from its item view and clears
 * them again. bind looks up each id through the finder and casts the found view to the field's
 * declared type. unbind sets the same eleven fields to null. QuestionHolder's constructor calls
 * ButterKnife.bind, so every id listed here must exist in the row layout that the holder is given.
 */
package com.jalbevik.dashixiong.adapter;

import android.view.View;

import com.jalbevik.dashixiong.R;

public class QuestionIntermediary$QuestionHolder$$ViewBinder<T extends QuestionIntermediary.QuestionHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the holder's item view. findRequiredView fails rather than returning null when an id
   * is absent, and the quoted field name is used in that failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    // castView converts to the target field's type (TextView, ImageView or LinearLayout, as
    // declared in QuestionHolder). A view of another class under this id fails here with the same
    // field description.
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.answers, "field 'mAnswers'");
    target.mAnswers = finder.castView(view, R.id.answers, "field 'mAnswers'");
    view = finder.findRequiredView(source, R.id.follows, "field 'mFollows'");
    target.mFollows = finder.castView(view, R.id.follows, "field 'mFollows'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'mUpdateTime'");
    target.mUpdateTime = finder.castView(view, R.id.update_time, "field 'mUpdateTime'");
    view = finder.findRequiredView(source, R.id.answer_author, "field 'mAnswerAuthor'");
    target.mAnswerAuthor = finder.castView(view, R.id.answer_author, "field 'mAnswerAuthor'");
    view = finder.findRequiredView(source, R.id.answer_author_type, "field 'mAnswerAuthorType'");
    target.mAnswerAuthorType = finder.castView(view, R.id.answer_author_type, "field 'mAnswerAuthorType'");
    view = finder.findRequiredView(source, R.id.like_nums, "field 'mLikeNums'");
    target.mLikeNums = finder.castView(view, R.id.like_nums, "field 'mLikeNums'");
    view = finder.findRequiredView(source, R.id.answer_desc, "field 'mAnswerDesc'");
    target.mAnswerDesc = finder.castView(view, R.id.answer_desc, "field 'mAnswerDesc'");
    view = finder.findRequiredView(source, R.id.answer_author_desc, "field 'mAnswerAuthorDesc'");
    target.mAnswerAuthorDesc = finder.castView(view, R.id.answer_author_desc, "field 'mAnswerAuthorDesc'");
    view = finder.findRequiredView(source, R.id.question_layout, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.question_layout, "field 'questionLayout'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.answer_layout, "field 'answerLayout'");
  }

  /**
   * Clears all eleven references so the holder stops pointing at its views. Any later access to
   * these fields would hit null, so this belongs after the holder's last use.
   */
  @Override public void unbind(T target) {
    target.mQuestionTitle = null;
    target.mAnswers = null;
    target.mFollows = null;
    target.mUpdateTime = null;
    target.mAnswerAuthor = null;
    target.mAnswerAuthorType = null;
    target.mLikeNums = null;
    target.mAnswerDesc = null;
    target.mAnswerAuthorDesc = null;
    target.questionLayout = null;
    target.answerLayout = null;
  }
}
