/*
 * Wires HomePageActivity's view fields and click handlers to its layout. bind looks up each id in
 * source through the Finder, casts the view to the field's type and stores it on the target. For
 * rows that react to taps, it then attaches a DebouncingOnClickListener that forwards to a method
 * on the same target. unbind must follow bind and only nulls the fields again. The id, field and
 * method pairs here match the @Bind and @OnClick annotations in HomePageActivity, so a change on
 * one side needs the same change on the other.
 */
package com.jalbevik.dashixiong.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.TagGroup;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on T bounded by HomePageActivity, so one binder serves that activity and any subclass of
 * it. Each field it writes must stay non-private in the activity's package, or these direct
 * assignments would not compile.
 */
public class HomePageActivity$$ViewBinder<T extends com.jalbevik.dashixiong.activity.HomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works field by field in a fixed order. The first id missing from source makes findRequiredView
   * throw, with the quoted description naming the field and method in the error. Fields assigned
   * before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_follow_question, "field 'mTvFollowQuestion'");
    // castView checks the found view against the field's declared type, so a layout element of the
    // wrong class fails during binding rather than at first use.
    target.mTvFollowQuestion = finder.castView(view, R.id.tv_follow_question, "field 'mTvFollowQuestion'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
    target.mTvQuestion = finder.castView(view, R.id.tv_question, "field 'mTvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer'");
    target.mTvAnswer = finder.castView(view, R.id.tv_answer, "field 'mTvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection'");
    target.mTvCollection = finder.castView(view, R.id.tv_collection, "field 'mTvCollection'");
    // When an id carries both a field and a click method, the lookup's description names both,
    // while the cast's description names only the field.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView' and method 'changeAvatar'");
    target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a quick double tap does not run changeAvatar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNicknameTextView' and method 'changeNickname'");
    target.mNicknameTextView = finder.castView(view, R.id.tv_nickname, "field 'mNicknameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.goodAtTag, "field 'mTagGroup'");
    // mTagGroup is cast to the custom TagGroup, which bindUser fills with tags split from the
    // comma-separated good-at subjects.
    target.mTagGroup = finder.castView(view, R.id.goodAtTag, "field 'mTagGroup'");
    view = finder.findRequiredView(source, R.id.rl_good_subjects, "field 'mRlGoodSubjects' and method 'changeGoodAtSubject'");
    target.mRlGoodSubjects = finder.castView(view, R.id.rl_good_subjects, "field 'mRlGoodSubjects'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeGoodAtSubject();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exam_type, "field 'mTvExamType'");
    target.mTvExamType = finder.castView(view, R.id.tv_exam_type, "field 'mTvExamType'");
    view = finder.findRequiredView(source, R.id.rl_exam_type, "field 'mRlExamType' and method 'changeExamType'");
    target.mRlExamType = finder.castView(view, R.id.rl_exam_type, "field 'mRlExamType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeExamType();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_college, "field 'mTvCollege'");
    target.mTvCollege = finder.castView(view, R.id.tv_college, "field 'mTvCollege'");
    view = finder.findRequiredView(source, R.id.rl_college, "field 'mRlCollege' and method 'changeSchool'");
    target.mRlCollege = finder.castView(view, R.id.rl_college, "field 'mRlCollege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_institution, "field 'mTvInstitution'");
    target.mTvInstitution = finder.castView(view, R.id.tv_institution, "field 'mTvInstitution'");
    view = finder.findRequiredView(source, R.id.rl_institution, "field 'mRlInstitution' and method 'changeInstitution'");
    target.mRlInstitution = finder.castView(view, R.id.rl_institution, "field 'mRlInstitution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeInstitution();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_province, "field 'mRlProvince' and method 'changeProvince'");
    target.mRlProvince = finder.castView(view, R.id.rl_province, "field 'mRlProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.tv_wenli_type, "field 'mTvWenliType'");
    target.mTvWenliType = finder.castView(view, R.id.tv_wenli_type, "field 'mTvWenliType'");
    view = finder.findRequiredView(source, R.id.rl_wenli_type, "field 'mRlWenliType' and method 'changeWenLi'");
    target.mRlWenliType = finder.castView(view, R.id.rl_wenli_type, "field 'mRlWenliType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeWenLi();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
    target.mTvSubject = finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
    // rl_subject, rl_target_school and rl_target_subject each get their own listener, but all
    // three call changeTargetSchool, matching that method's three-id @OnClick.
    view = finder.findRequiredView(source, R.id.rl_subject, "field 'mRlSubject' and method 'changeTargetSchool'");
    target.mRlSubject = finder.castView(view, R.id.rl_subject, "field 'mRlSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeTargetSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_targetSchool, "field 'mTvTargetSchool'");
    target.mTvTargetSchool = finder.castView(view, R.id.tv_targetSchool, "field 'mTvTargetSchool'");
    view = finder.findRequiredView(source, R.id.rl_target_school, "field 'mRlTargetSchool' and method 'changeTargetSchool'");
    target.mRlTargetSchool = finder.castView(view, R.id.rl_target_school, "field 'mRlTargetSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeTargetSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_target_subject, "field 'mTvTargetSubject'");
    target.mTvTargetSubject = finder.castView(view, R.id.tv_target_subject, "field 'mTvTargetSubject'");
    view = finder.findRequiredView(source, R.id.rl_target_subject, "field 'mRlTargetSubject' and method 'changeTargetSchool'");
    target.mRlTargetSubject = finder.castView(view, R.id.rl_target_subject, "field 'mRlTargetSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeTargetSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_others_question, "field 'mTvOthersQuestion'");
    target.mTvOthersQuestion = finder.castView(view, R.id.tv_others_question, "field 'mTvOthersQuestion'");
    // The four count rows (others question, ask question, others answer, others collection) are
    // wired to the enter*List methods. These are the only click targets here that the activity
    // runs on any profile, not just the owner's.
    view = finder.findRequiredView(source, R.id.rl_others_question, "field 'mRlOthersQuestion' and method 'enterMyFollowList'");
    target.mRlOthersQuestion = finder.castView(view, R.id.rl_others_question, "field 'mRlOthersQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.enterMyFollowList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask_question, "field 'mTvAskQuestion'");
    target.mTvAskQuestion = finder.castView(view, R.id.tv_ask_question, "field 'mTvAskQuestion'");
    view = finder.findRequiredView(source, R.id.rl_ask_question, "field 'mRlAskQuestion' and method 'enterMyQuestionList'");
    target.mRlAskQuestion = finder.castView(view, R.id.rl_ask_question, "field 'mRlAskQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.enterMyQuestionList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_others_answer, "field 'mTvOthersAnswer'");
    target.mTvOthersAnswer = finder.castView(view, R.id.tv_others_answer, "field 'mTvOthersAnswer'");
    view = finder.findRequiredView(source, R.id.rl_others_answer, "field 'mRlOthersAnswer' and method 'enterMyAnswerList'");
    target.mRlOthersAnswer = finder.castView(view, R.id.rl_others_answer, "field 'mRlOthersAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.enterMyAnswerList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_others_collection, "field 'mTvOthersCollection'");
    target.mTvOthersCollection = finder.castView(view, R.id.tv_others_collection, "field 'mTvOthersCollection'");
    view = finder.findRequiredView(source, R.id.rl_others_collection, "field 'mRlOthersCollection' and method 'enterMyCollectionList'");
    target.mRlOthersCollection = finder.castView(view, R.id.rl_others_collection, "field 'mRlOthersCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.enterMyCollectionList();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_teaching_experience, "field 'mRlTeachingExperience' and method 'changeTeachExperience'");
    // mRlTeachingExperience is cast to LinearLayout, not RelativeLayout like the other row
    // containers, because that is its declared field type.
    target.mRlTeachingExperience = finder.castView(view, R.id.rl_teaching_experience, "field 'mRlTeachingExperience'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeTeachExperience();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_teaching_experience, "field 'mTvTeachingExperience'");
    target.mTvTeachingExperience = finder.castView(view, R.id.tv_teaching_experience, "field 'mTvTeachingExperience'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops referencing the views. The click
   * listeners stay attached to their views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mTvFollowQuestion = null;
    target.mTvQuestion = null;
    target.mTvAnswer = null;
    target.mTvCollection = null;
    target.mAvatarImageView = null;
    target.mNicknameTextView = null;
    target.mTagGroup = null;
    target.mRlGoodSubjects = null;
    target.mTvExamType = null;
    target.mRlExamType = null;
    target.mTvCollege = null;
    target.mRlCollege = null;
    target.mTvInstitution = null;
    target.mRlInstitution = null;
    target.mRlProvince = null;
    target.mTvProvince = null;
    target.mTvWenliType = null;
    target.mRlWenliType = null;
    target.mTvSubject = null;
    target.mRlSubject = null;
    target.mTvTargetSchool = null;
    target.mRlTargetSchool = null;
    target.mTvTargetSubject = null;
    target.mRlTargetSubject = null;
    target.mTvOthersQuestion = null;
    target.mRlOthersQuestion = null;
    target.mTvAskQuestion = null;
    target.mRlAskQuestion = null;
    target.mTvOthersAnswer = null;
    target.mRlOthersAnswer = null;
    target.mTvOthersCollection = null;
    target.mRlOthersCollection = null;
    target.mRlTeachingExperience = null;
    target.mTvTeachingExperience = null;
  }
}
