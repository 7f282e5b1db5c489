/*
 * Connects the side-menu fragment to its inflated layout by looking up each view by id, casting it
 * to the declared field type, storing it in the fragment, and attaching click listeners that call
 * the fragment's handler methods. ButterKnife.bind runs bind once per inflated view, and
 * ButterKnife.unbind later runs unbind to clear the stored references. The fragment's bound fields
 * are shared state: bind fills them, the fragment's handlers and loader callback read them, and
 * unbind resets them to null. Views are resolved in a fixed order, and a missing id fails the
 * whole bind at that point, leaving earlier fields already assigned.
 */
package com.jalbevik.dashixiong.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.dashixiong.R;

/**
 * The type parameter lets the same binder serve LeftMenuFragment or any subclass; ButterKnife
 * finds this class by appending $$ViewBinder to the target's class name.
 */
public class LeftMenuFragment$$ViewBinder<T extends LeftMenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws an IllegalStateException if the id is absent under source, using
   * the description string to name the field or method in the message; castView throws if the
   * found view is not the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup that needs both a field and a listener, so each listener is attached
    // to the view just found rather than to a second lookup.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView' and method 'changeAvatar'");
    target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has finished, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // target is captured by the listener, so the listener keeps a reference to the fragment
        // for as long as the view holds the listener.
        target.changeAvatar();
      }
    });
    // The login and register entries are plain TextViews, although their ids start with iv_.
    // castView must match the type declared on the field.
    view = finder.findRequiredView(source, R.id.iv_login, "field 'mLoginTextView' and method 'login'");
    target.mLoginTextView = finder.castView(view, R.id.iv_login, "field 'mLoginTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_register, "field 'mRegisterTextView' and method 'register'");
    target.mRegisterTextView = finder.castView(view, R.id.iv_register, "field 'mRegisterTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.register();
      }
    });
    // A view that has a field but no click handler is found and cast in one expression, with no
    // listener attached.
    target.mCollectImageView = finder.castView(finder.findRequiredView(source, R.id.iv_collect, "field 'mCollectImageView'"), R.id.iv_collect, "field 'mCollectImageView'");
    // Each menu row pairs a non-clickable icon with a clickable RelativeLayout; only the row
    // receives the click.
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'mRlCollection' and method 'collection'");
    target.mRlCollection = finder.castView(view, R.id.rl_collection, "field 'mRlCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.collection();
      }
    });
    target.mIvCourse = finder.castView(finder.findRequiredView(source, R.id.iv_course, "field 'mIvCourse'"), R.id.iv_course, "field 'mIvCourse'");
    view = finder.findRequiredView(source, R.id.rl_course, "field 'mRlCourse' and method 'course'");
    target.mRlCourse = finder.castView(view, R.id.rl_course, "field 'mRlCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.course();
      }
    });
    // The message row binds an icon, a text label and the clickable row, and the row's click goes
    // to message.
    target.mIvMessage = finder.castView(finder.findRequiredView(source, R.id.iv_message, "field 'mIvMessage'"), R.id.iv_message, "field 'mIvMessage'");
    target.mTvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'mRlMessage' and method 'message'");
    target.mRlMessage = finder.castView(view, R.id.rl_message, "field 'mRlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.message();
      }
    });
    // The nine settings rows from here to the wenli row each bind an icon, a numbered spinner
    // image (1 through 9 in row order), usually a text label, and the clickable row.
    target.mIvExamType = finder.castView(finder.findRequiredView(source, R.id.iv_exam_type, "field 'mIvExamType'"), R.id.iv_exam_type, "field 'mIvExamType'");
    target.mIvSpinner1 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner1, "field 'mIvSpinner1'"), R.id.iv_spinner1, "field 'mIvSpinner1'");
    target.mTvExamType = finder.castView(finder.findRequiredView(source, R.id.tv_examType, "field 'mTvExamType'"), R.id.tv_examType, "field 'mTvExamType'");
    view = finder.findRequiredView(source, R.id.rl_exam_type, "field 'mRlExamType' and method 'changeExamType'");
    target.mRlExamType = finder.castView(view, R.id.rl_exam_type, "field 'mRlExamType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.changeExamType();
      }
    });
    target.mIvCollege = finder.castView(finder.findRequiredView(source, R.id.iv_college, "field 'mIvCollege'"), R.id.iv_college, "field 'mIvCollege'");
    target.mIvSpinner2 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner2, "field 'mIvSpinner2'"), R.id.iv_spinner2, "field 'mIvSpinner2'");
    target.mTvSchool = finder.castView(finder.findRequiredView(source, R.id.tv_school, "field 'mTvSchool'"), R.id.tv_school, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.rl_college, "field 'mRlCollege' and method 'college'");
    target.mRlCollege = finder.castView(view, R.id.rl_college, "field 'mRlCollege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.college();
      }
    });
    target.mIvMajor = finder.castView(finder.findRequiredView(source, R.id.iv_major, "field 'mIvMajor'"), R.id.iv_major, "field 'mIvMajor'");
    target.mIvSpinner3 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner3, "field 'mIvSpinner3'"), R.id.iv_spinner3, "field 'mIvSpinner3'");
    target.mTvMajor = finder.castView(finder.findRequiredView(source, R.id.tv_major, "field 'mTvMajor'"), R.id.tv_major, "field 'mTvMajor'");
    view = finder.findRequiredView(source, R.id.rl_major, "field 'mRlMajor' and method 'changeMajor'");
    target.mRlMajor = finder.castView(view, R.id.rl_major, "field 'mRlMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.changeMajor();
      }
    });
    target.mIvTargetCollege = finder.castView(finder.findRequiredView(source, R.id.iv_target_college, "field 'mIvTargetCollege'"), R.id.iv_target_college, "field 'mIvTargetCollege'");
    target.mIvSpinner4 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner4, "field 'mIvSpinner4'"), R.id.iv_spinner4, "field 'mIvSpinner4'");
    target.mTvGoalSchool = finder.castView(finder.findRequiredView(source, R.id.tv_goal_school, "field 'mTvGoalSchool'"), R.id.tv_goal_school, "field 'mTvGoalSchool'");
    view = finder.findRequiredView(source, R.id.rl_target_college, "field 'mRlTargetCollege' and method 'targetCollege'");
    target.mRlTargetCollege = finder.castView(view, R.id.rl_target_college, "field 'mRlTargetCollege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.targetCollege();
      }
    });
    target.mIvTargetMajor = finder.castView(finder.findRequiredView(source, R.id.iv_target_major, "field 'mIvTargetMajor'"), R.id.iv_target_major, "field 'mIvTargetMajor'");
    target.mIvSpinner5 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner5, "field 'mIvSpinner5'"), R.id.iv_spinner5, "field 'mIvSpinner5'");
    target.mTvGoalMajor = finder.castView(finder.findRequiredView(source, R.id.tv_goal_major, "field 'mTvGoalMajor'"), R.id.tv_goal_major, "field 'mTvGoalMajor'");
    view = finder.findRequiredView(source, R.id.rl_target_major, "field 'mRlTargetMajor' and method 'targetMajor'");
    target.mRlTargetMajor = finder.castView(view, R.id.rl_target_major, "field 'mRlTargetMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.targetMajor();
      }
    });
    target.mIvTargetScore = finder.castView(finder.findRequiredView(source, R.id.iv_target_score, "field 'mIvTargetScore'"), R.id.iv_target_score, "field 'mIvTargetScore'");
    target.mIvSpinner6 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner6, "field 'mIvSpinner6'"), R.id.iv_spinner6, "field 'mIvSpinner6'");
    target.mTvGoalScore = finder.castView(finder.findRequiredView(source, R.id.tv_goal_score, "field 'mTvGoalScore'"), R.id.tv_goal_score, "field 'mTvGoalScore'");
    view = finder.findRequiredView(source, R.id.rl_target_score, "field 'mRlTargetScore' and method 'targetScore'");
    target.mRlTargetScore = finder.castView(view, R.id.rl_target_score, "field 'mRlTargetScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.targetScore();
      }
    });
    // The certificate type row has no text label, so only its icon, spinner and row are bound.
    target.mIvCertificateType = finder.castView(finder.findRequiredView(source, R.id.iv_certificate_type, "field 'mIvCertificateType'"), R.id.iv_certificate_type, "field 'mIvCertificateType'");
    target.mIvSpinner7 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner7, "field 'mIvSpinner7'"), R.id.iv_spinner7, "field 'mIvSpinner7'");
    view = finder.findRequiredView(source, R.id.rl_certificate_type, "field 'mRlCertificateType' and method 'certificateType'");
    target.mRlCertificateType = finder.castView(view, R.id.rl_certificate_type, "field 'mRlCertificateType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.certificateType();
      }
    });
    target.mIvProvince = finder.castView(finder.findRequiredView(source, R.id.iv_province, "field 'mIvProvince'"), R.id.iv_province, "field 'mIvProvince'");
    target.mIvSpinner8 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner8, "field 'mIvSpinner8'"), R.id.iv_spinner8, "field 'mIvSpinner8'");
    target.mTvProvince = finder.castView(finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'"), R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.rl_province, "field 'mRlProvince' and method 'selectProvince'");
    target.mRlProvince = finder.castView(view, R.id.rl_province, "field 'mRlProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.selectProvince();
      }
    });
    target.mIvWenliType = finder.castView(finder.findRequiredView(source, R.id.iv_wenli_type, "field 'mIvWenliType'"), R.id.iv_wenli_type, "field 'mIvWenliType'");
    target.mIvSpinner9 = finder.castView(finder.findRequiredView(source, R.id.iv_spinner9, "field 'mIvSpinner9'"), R.id.iv_spinner9, "field 'mIvSpinner9'");
    target.mTvGoalSubject = finder.castView(finder.findRequiredView(source, R.id.tv_goal_subject, "field 'mTvGoalSubject'"), R.id.tv_goal_subject, "field 'mTvGoalSubject'");
    view = finder.findRequiredView(source, R.id.rl_wenli_type, "field 'mRlWenliType' and method 'selectWenli'");
    target.mRlWenliType = finder.castView(view, R.id.rl_wenli_type, "field 'mRlWenliType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.selectWenli();
      }
    });
    // The setting icon and row are bound as fields without a listener; the click for settings is
    // attached to ll_setting further down.
    target.mIvSetting = finder.castView(finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting'"), R.id.iv_setting, "field 'mIvSetting'");
    target.mRlSetting = finder.castView(finder.findRequiredView(source, R.id.rl_setting, "field 'mRlSetting'"), R.id.rl_setting, "field 'mRlSetting'");
    target.mLayoutLeftMenu = finder.castView(finder.findRequiredView(source, R.id.layout_left_menu, "field 'mLayoutLeftMenu'"), R.id.layout_left_menu, "field 'mLayoutLeftMenu'");
    target.mSvLeftMenu = finder.castView(finder.findRequiredView(source, R.id.sv_left_menu, "field 'mSvLeftMenu'"), R.id.sv_left_menu, "field 'mSvLeftMenu'");
    // Divider fields are declared as plain View, so the result of findRequiredView is assigned
    // directly without a castView check.
    target.collegeLine = finder.findRequiredView(source, R.id.college_line, "field 'collegeLine'");
    // The nickname text routes to the same changeAvatar handler as the avatar image, so tapping
    // either one opens the same screen.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nicknameTextView' and method 'changeAvatar'");
    target.nicknameTextView = finder.castView(view, R.id.tv_nickname, "field 'nicknameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.changeAvatar();
      }
    });
    target.loginLinearLayout = finder.castView(finder.findRequiredView(source, R.id.ll_login, "field 'loginLinearLayout'"), R.id.ll_login, "field 'loginLinearLayout'");
    target.targetMajorLine = finder.findRequiredView(source, R.id.target_major_line, "field 'targetMajorLine'");
    target.targetScoreLine = finder.findRequiredView(source, R.id.target_score_line, "field 'targetScoreLine'");
    target.bigLine = finder.findRequiredView(source, R.id.big_line, "field 'bigLine'");
    // The field scoreLine is bound to target_score_line2, a different view from the
    // targetScoreLine field bound to target_score_line just above.
    target.scoreLine = finder.findRequiredView(source, R.id.target_score_line2, "field 'scoreLine'");
    target.wenLiLine = finder.findRequiredView(source, R.id.wenli_line, "field 'wenLiLine'");
    target.bottomLine = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.examTypeLine = finder.findRequiredView(source, R.id.exam_type_line, "field 'examTypeLine'");
    // countTextView is bound without a listener; the fragment shows or hides it based on the
    // user's message count.
    target.countTextView = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'countTextView'"), R.id.tv_count, "field 'countTextView'");
    // This lookup and the next one bind only a click method. No field receives the view, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.comment();
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null. The click listeners stay on the views; only
   * the fragment's references to those views are dropped.
   */
  @Override public void unbind(T target) {
    target.mAvatarImageView = null;
    target.mLoginTextView = null;
    target.mRegisterTextView = null;
    target.mCollectImageView = null;
    target.mRlCollection = null;
    target.mIvCourse = null;
    target.mRlCourse = null;
    target.mIvMessage = null;
    target.mTvMessage = null;
    target.mRlMessage = null;
    target.mIvExamType = null;
    target.mIvSpinner1 = null;
    target.mTvExamType = null;
    target.mRlExamType = null;
    target.mIvCollege = null;
    target.mIvSpinner2 = null;
    target.mTvSchool = null;
    target.mRlCollege = null;
    target.mIvMajor = null;
    target.mIvSpinner3 = null;
    target.mTvMajor = null;
    target.mRlMajor = null;
    target.mIvTargetCollege = null;
    target.mIvSpinner4 = null;
    target.mTvGoalSchool = null;
    target.mRlTargetCollege = null;
    target.mIvTargetMajor = null;
    target.mIvSpinner5 = null;
    target.mTvGoalMajor = null;
    target.mRlTargetMajor = null;
    target.mIvTargetScore = null;
    target.mIvSpinner6 = null;
    target.mTvGoalScore = null;
    target.mRlTargetScore = null;
    target.mIvCertificateType = null;
    target.mIvSpinner7 = null;
    target.mRlCertificateType = null;
    target.mIvProvince = null;
    target.mIvSpinner8 = null;
    target.mTvProvince = null;
    target.mRlProvince = null;
    target.mIvWenliType = null;
    target.mIvSpinner9 = null;
    target.mTvGoalSubject = null;
    target.mRlWenliType = null;
    target.mIvSetting = null;
    target.mRlSetting = null;
    target.mLayoutLeftMenu = null;
    target.mSvLeftMenu = null;
    target.collegeLine = null;
    target.nicknameTextView = null;
    target.loginLinearLayout = null;
    target.targetMajorLine = null;
    target.targetScoreLine = null;
    target.bigLine = null;
    target.scoreLine = null;
    target.wenLiLine = null;
    target.bottomLine = null;
    target.examTypeLine = null;
    target.countTextView = null;
  }
}
