/*
 * Drives the profile-completion screens of sign-up: each subclass screen calls checkAndNavigate,
 * which uses the screen's title text, the stored user type and the exam type to pick the next
 * screen or to submit. Settings are read from preferences in onCreate, and navigateToNextStep
 * reads them again before each decision. submitUserInfo sends the built request and shows a
 * loading dialog. apiEvent handles the matching result: it dismisses the dialog, may open
 * HomeActivity and posts CloseScreensEvent on the application bus. The resumed flag, kept by
 * onResume and onPause, limits that HomeActivity start to a screen in the foreground.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;
import com.jalbevik.dashixiong.utils.UserRequestBuilder;

/**
 * 填写初始信息
 */
public class CompleteInfoActivity extends BaseActivity {
    /**
     * Codes from preferences: userType is compared with "1", "2" and "3", and examType with the
     * ExamType codes, to choose each branch below.
     */
    protected String examType,userType;
    /**
     * isChanged means an existing profile is being edited, which shortens the flow in
     * checkAndNavigate; isChangingExamType sends even an edit through the full flow.
     */
    public boolean isChanged,isChangingExamType;
    private LoadingDialog loadingDialog;
    private LoginApi loginApi;
    /**
     * True only between onResume and onPause, so a result that arrives while the screen is hidden
     * does not open HomeActivity.
     */
    private boolean resumed;

    /**
     * A result is handled only when its message equals the full completeUserInfo URL, so results
     * from other requests are ignored here.
     */
    public void apiEvent(Result result){
        if(ApiUrl.withBaseUrl("/user/completeUserInfo").equals(result.getMessage())){
            switch (result.getStatus()){
                case SUCCESS:
                    // HomeActivity opens only after a first-time completion on a visible screen;
                    // in edit mode the screens are just closed by the event below.
                    if(resumed && !isChanged){
                        startActivity(new Intent(this,HomeActivity.class));
                    }
                    Application.getInstance().getBus().post(new CloseScreensEvent());
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }

            // The dialog is dismissed for every status of this request, success, network error or
            // any other, because submitUserInfo showed it before the call.
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this,"正在完善信息...");
        loginApi = new LoginApi();
        // These four values are a snapshot taken at creation; navigateToNextStep reads the two
        // type codes again, and checkAndNavigate uses this snapshot.
        examType = PreferencesProvider.getPreferences(this).examType();
        userType = PreferencesProvider.getPreferences(this).userType();
        isChanged = PreferencesProvider.getPreferences(this).isChange();
        isChangingExamType = PreferencesProvider.getPreferences(this).isChangeExamType();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onPause(){
        super.onPause();
        this.resumed = false;
    }
    @Override
    public void onResume(){
        super.onResume();
        this.resumed = true;
    }

    /**
     * Entry point for a screen's "next" action. Example: with isChanged true and
     * isChangingExamType false, a screen with any title other than the arts/science one submits at
     * once. With both flags false, the full navigateToNextStep flow runs.
     */
    public void checkAndNavigate(){
        if(isChanged && !isChangingExamType){
            Intent intent = new Intent();
            // In edit mode only the arts/science screen can lead on, and only to the subject
            // screen for user types "2" or "3" with the NECC exam; every other case submits.
            if(getTitleText().equals("选择文理科")){
                if("2".equals(userType) && ExamType.NECC.getCode().equals(examType)){
                    intent.setClass(this,GoodAtSubjectActivity.class);
                    startActivity(intent);
                }else if("3".equals(userType) && ExamType.NECC.getCode().equals(examType)){
                    intent.setClass(this,GoodAtSubjectActivity.class);
                    startActivity(intent);
                }else{
                    submitUserInfo();
                }
            }else{
                submitUserInfo();
            }
        }else{
            navigateToNextStep();
        }
    }

    /**
     * Checks one independent if-block per screen title, so a title listed in two blocks is checked
     * by both. Example with userType "1" and NECC: the exam-type screen opens
     * SelectProvinceActivity, the province screen opens SelectWenLiActivity, and the arts/science
     * screen falls to its else branch and submits.
     */
    protected void navigateToNextStep() {
        examType = PreferencesProvider.getPreferences(this).examType();
        userType = PreferencesProvider.getPreferences(this).userType();
        Intent intent = new Intent();
        // If preferences hold no user type, it falls back to the type of the stored user, so the
        // branches below still have a code to match.
        if (TextUtils.isEmpty(userType)){
            userType = Application.getInstance().getStoredUser().getUserType();
        }
        if(getTitleText().equals("选择考试类型")){
            if("1".equals(userType) && ExamType.NECC.getCode().equals(examType)){
                intent.setClass(this,SelectProvinceActivity.class);
                startActivity(intent);
            }
            if("1".equals(userType) && (ExamType.CET4.getCode().equals(examType) ||
                            ExamType.CET6.getCode().equals(examType))	){
                intent.setClass(this,SelectSchoolActivity.class);
                startActivity(intent);
            }
            if("1".equals(userType) && (ExamType.GSEE.getCode().equals(examType))	){
                intent.setClass(this,SelectMajorActivity.class);
                startActivity(intent);
            }
            if("2".equals(userType) && (ExamType.NECC.getCode().equals(examType))	){
                intent.setClass(this,SelectSchoolActivity.class);
                startActivity(intent);
            }
            if("2".equals(userType) && (ExamType.CET4.getCode().equals(examType) ||
                            ExamType.CET6.getCode().equals(examType))	){
                intent.setClass(this,SelectSchoolActivity.class);
                startActivity(intent);
            }
            if("2".equals(userType) && (ExamType.GSEE.getCode().equals(examType))){
                intent.setClass(this,SelectMajorActivity.class);
                startActivity(intent);
            }
            if("3".equals(userType)){
                intent.setClass(this,SelectSchoolActivity.class);
                startActivity(intent);
            }
        }
        if(getTitleText().equals("选择所在学校")){
            if("1".equals(userType) && (ExamType.CET4.getCode().equals(examType)	|| ExamType.CET6.getCode().equals(examType))){
                submitUserInfo();
            }
            if("2".equals(userType) && (ExamType.NECC.getCode().equals(examType))){
                intent.setClass(this,SelectProvinceActivity.class);
                startActivity(intent);
            }
            if("2".equals(userType) && (ExamType.CET4.getCode().equals(examType) || ExamType.CET6.getCode().equals(examType))){
                intent.setClass(this,GoodAtSubjectActivity.class);
                startActivity(intent);
            }
            if("3".equals(userType)){
                intent.setClass(this,InstitutionActivity.class);
                startActivity(intent);
            }

        }
        // The title of the school-you-attend screen also appears in the block above. For GSEE that
        // earlier block has no branch, so this block decides: type "1" submits and type "2" moves
        // on to TeachExperienceActivity.
        if(getTitleText().equals("选择目标学校") || getTitleText().equals("选择所在学校")){
            if("1".equals(userType) && (ExamType.GSEE.getCode().equals(examType))){
                submitUserInfo();
            }
            if("2".equals(userType) && (ExamType.GSEE.getCode().equals(examType))){
                intent.setClass(this,TeachExperienceActivity.class);
                startActivity(intent);
            }

        }
        if(getTitleText().equals("选择目标专业") || getTitleText().equals("选择所在专业")){
            if("3".equals(userType) ){
                intent.setClass(this,TeachExperienceActivity.class);
                startActivity(intent);
            }

        }
        if(getTitleText().equals("选择省份") || getTitleText().equals("考试省份")){
            if("1".equals(userType)  && (ExamType.NECC.getCode().equals(examType))){
                intent.setClass(this,SelectWenLiActivity.class);
            }
            if("2".equals(userType)  && (ExamType.NECC.getCode().equals(examType))){
                intent.setClass(this,SelectWenLiActivity.class);
            }
            startActivity(intent);
        }
        if(getTitleText().equals("选择文理科")){
            if("2".equals(userType) && (ExamType.NECC.getCode().equals(examType))){
                intent.setClass(this,GoodAtSubjectActivity.class);
                startActivity(intent);
            }else if("3".equals(userType) && (ExamType.NECC.getCode().equals(examType))){
                intent.setClass(this,GoodAtSubjectActivity.class);
                startActivity(intent);
            }else{
                submitUserInfo();
            }
        }
        // The institution screen is reached only by type "3" from the school screen. NECC
        // continues to the arts/science choice, and every other exam type goes to the subject
        // screen.
        if(getTitleText().equals("填写所在机构")){
            if(ExamType.NECC.getCode().equals(examType)){
                intent.setClass(this,SelectWenLiActivity.class);
                startActivity(intent);
            }else{
                intent.setClass(this,GoodAtSubjectActivity.class);
                startActivity(intent);
            }
        }
        if(getTitleText().equals("选择擅长科目")){
            intent.setClass(this,TeachExperienceActivity.class);
            startActivity(intent);
        }
        // The teaching-experience screen is the last step of every path that reaches it, so it
        // always submits.
        if(getTitleText().equals("填写教学经历")){
            submitUserInfo();
        }
    }

    /**
     * The request is built from this activity by UserRequestBuilder. The dialog stays up until
     * apiEvent gets the result for the completeUserInfo URL.
     */
    protected void submitUserInfo() {
        loginApi.completeUserInfo(UserRequestBuilder.buildUserRequest(this));
        loadingDialog.show();
    }
}
