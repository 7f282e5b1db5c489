/*
 * Drives the app's sliding side menu. It inflates the menu, binds its views, and starts a cursor
 * loader over the stored User rows. When the first row arrives, it fills the menu texts and
 * avatar, hides the rows that do not apply to the user's exam type, and pushes contact details to
 * the Umeng feedback agent. Events on the application bus refresh the message count, nickname and
 * avatar, and close the loading dialog when a user-info update result comes back. Each row's click
 * handler opens a screen and, for most rows, records a tracking event.
 */
package com.jalbevik.dashixiong.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.FeedbackActivity;
import com.jalbevik.dashixiong.activity.FixInfoActivity;
import com.jalbevik.dashixiong.activity.LoginActivity;
import com.jalbevik.dashixiong.activity.RegisterActivity;
import com.jalbevik.dashixiong.activity.SelectExamTypeActivity;
import com.jalbevik.dashixiong.activity.SelectMajorActivity;
import com.jalbevik.dashixiong.activity.SelectProvinceActivity;
import com.jalbevik.dashixiong.activity.SelectSchoolActivity;
import com.jalbevik.dashixiong.activity.SelectScoreActivity;
import com.jalbevik.dashixiong.activity.SelectWenLiActivity;
import com.jalbevik.dashixiong.activity.setting.CertificateTypeActivity;
import com.jalbevik.dashixiong.activity.setting.MyCollectionActivity;
import com.jalbevik.dashixiong.activity.setting.MyCourseActivity;
import com.jalbevik.dashixiong.activity.setting.MyMessageActivity;
import com.jalbevik.dashixiong.activity.setting.SettingsActivity;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName:LeftMenuFragment
 * Function:侧滑菜单
 */
public class LeftMenuFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.iv_avatar)
    CircleImageView mAvatarImageView;
    @Bind(R.id.iv_login)
    TextView mLoginTextView;
    @Bind(R.id.iv_register)
    TextView mRegisterTextView;
    @Bind(R.id.iv_collect)
    ImageView mCollectImageView;
    @Bind(R.id.rl_collection)
    RelativeLayout mRlCollection;
    @Bind(R.id.iv_course)
    ImageView mIvCourse;
    @Bind(R.id.rl_course)
    RelativeLayout mRlCourse;
    @Bind(R.id.iv_message)
    ImageView mIvMessage;
    @Bind(R.id.tv_message)
    TextView mTvMessage;
    @Bind(R.id.rl_message)
    RelativeLayout mRlMessage;
    @Bind(R.id.iv_exam_type)
    ImageView mIvExamType;
    @Bind(R.id.iv_spinner1)
    ImageView mIvSpinner1;
    @Bind(R.id.tv_examType)
    TextView mTvExamType;
    @Bind(R.id.rl_exam_type)
    RelativeLayout mRlExamType;
    @Bind(R.id.iv_college)
    ImageView mIvCollege;
    @Bind(R.id.iv_spinner2)
    ImageView mIvSpinner2;
    @Bind(R.id.tv_school)
    TextView mTvSchool;
    @Bind(R.id.rl_college)
    RelativeLayout mRlCollege;
    @Bind(R.id.iv_major)
    ImageView mIvMajor;
    @Bind(R.id.iv_spinner3)
    ImageView mIvSpinner3;
    @Bind(R.id.tv_major)
    TextView mTvMajor;
    @Bind(R.id.rl_major)
    RelativeLayout mRlMajor;
    @Bind(R.id.iv_target_college)
    ImageView mIvTargetCollege;
    @Bind(R.id.iv_spinner4)
    ImageView mIvSpinner4;
    @Bind(R.id.tv_goal_school)
    TextView mTvGoalSchool;
    @Bind(R.id.rl_target_college)
    RelativeLayout mRlTargetCollege;
    @Bind(R.id.iv_target_major)
    ImageView mIvTargetMajor;
    @Bind(R.id.iv_spinner5)
    ImageView mIvSpinner5;
    @Bind(R.id.tv_goal_major)
    TextView mTvGoalMajor;
    @Bind(R.id.rl_target_major)
    RelativeLayout mRlTargetMajor;
    @Bind(R.id.iv_target_score)
    ImageView mIvTargetScore;
    @Bind(R.id.iv_spinner6)
    ImageView mIvSpinner6;
    @Bind(R.id.tv_goal_score)
    TextView mTvGoalScore;
    @Bind(R.id.rl_target_score)
    RelativeLayout mRlTargetScore;
    @Bind(R.id.iv_certificate_type)
    ImageView mIvCertificateType;
    @Bind(R.id.iv_spinner7)
    ImageView mIvSpinner7;
    @Bind(R.id.rl_certificate_type)
    RelativeLayout mRlCertificateType;
    @Bind(R.id.iv_province)
    ImageView mIvProvince;
    @Bind(R.id.iv_spinner8)
    ImageView mIvSpinner8;
    @Bind(R.id.tv_province)
    TextView mTvProvince;
    @Bind(R.id.rl_province)
    RelativeLayout mRlProvince;
    @Bind(R.id.iv_wenli_type)
    ImageView mIvWenliType;
    @Bind(R.id.iv_spinner9)
    ImageView mIvSpinner9;
    @Bind(R.id.tv_goal_subject)
    TextView mTvGoalSubject;
    @Bind(R.id.rl_wenli_type)
    RelativeLayout mRlWenliType;
    @Bind(R.id.iv_setting)
    ImageView mIvSetting;
    @Bind(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @Bind(R.id.layout_left_menu)
    LinearLayout mLayoutLeftMenu;
    @Bind(R.id.sv_left_menu)
    ScrollView mSvLeftMenu;
    @Bind(R.id.college_line)
    View collegeLine;

    @Bind(R.id.tv_nickname)
    TextView nicknameTextView;
    @Bind(R.id.ll_login)
    LinearLayout loginLinearLayout;


    @Bind(R.id.target_major_line)
    View targetMajorLine;
    @Bind(R.id.target_score_line)
    View targetScoreLine;

    @Bind(R.id.big_line)
    View bigLine;
    @Bind(R.id.target_score_line2)
    View scoreLine;
    @Bind(R.id.wenli_line)
    View wenLiLine;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.exam_type_line)
    View examTypeLine;

    /**
     * Shown only when a positive message count is known; onLoadFinished only ever shows it, while
     * userEvent can also hide it.
     */
    @Bind(R.id.tv_count)
    TextView countTextView;


    /**
     * Starts empty in onCreateView and is filled from the first cursor row. changeAvatar reads
     * this field, while userEvent and targetCollege use their own User instances.
     */
    private User user;

    /**
     * Created with an upload-avatar message in onCreateView; in this class it is only ever
     * dismissed, by apiEvent.
     */
    private LoadingDialog loadingDialog;



    /**
     * The application-wide bus. It is registered in onCreateView and unregistered in
     * onDestroyView.
     */
    private Bus bus;

    private ImageLoader imageLoader;

    /**
     * Created once per view; syncFeedbackInfo uses it after each load, while comment builds a
     * separate agent of its own.
     */
    private  FeedbackAgent feedbackAgent;


    /**
     * 同步用户信息到友盟反馈
     */
    private void syncFeedbackInfo(){
        // Called only from onLoadFinished after user has been filled from the cursor, so the
        // getters below read loaded values.
        feedbackAgent.sync();

        feedbackAgent.openFeedbackPush();
        UserInfo userInfo = feedbackAgent.getUserInfo();

        // A missing UserInfo or contact map is replaced by a new one, so the four entries below
        // are always written.
        if (userInfo == null){
            userInfo = new UserInfo();
        }
        // Existing contact entries are kept; only phone, userId, nickname and examtype are
        // overwritten with the current user's values.
        Map<String,String> map = userInfo.getContact();

        if (map == null){
            map = new HashMap<String, String>();
        }
        map.put("phone",user.getPhone());
        map.put("userId",user.getUserId());
        map.put("nickname",user.getNickName());
        map.put("examtype",user.getExamTypeName());
        userInfo.setContact(map);
        feedbackAgent.setUserInfo(userInfo);

        // updateUserInfo runs on its own thread, off the main thread, and its result is only
        // written to the log.
        new Thread(new Runnable() {
                    @Override
                    public void run() {
                        com.orhanobut.logger.Logger.i(""+feedbackAgent.updateUserInfo());
                    }
                }).start();

    }

    /**
     * Starts the given activity with no extras, using the hosting activity as context.
     */
    private void openActivity(Class toActivityClass) {
        startActivity(new Intent(getActivity(), toActivityClass));
    }

    /**
     * Only ever sets views to GONE, and only for the listed exam codes. Any other code, or null,
     * hides nothing. Because no branch makes a view visible again, rows hidden on one load stay
     * hidden on later loads of the same view.
     */
    private void hideItemsForExamType(String examType) {
        // The code is compared against each enum code in turn, and the first match decides which
        // set of rows to hide. For example, a CET4 or CET6 code hides province, wenli and the
        // three target rows with their dividers, but keeps the exam type, college and major rows.
        if (ExamType.NECC.getCode().equals(examType)) {
            mRlCollege.setVisibility(View.GONE);
            mRlMajor.setVisibility(View.GONE);
            mRlTargetMajor.setVisibility(View.GONE);
            targetMajorLine.setVisibility(View.GONE);
            mRlTargetScore.setVisibility(View.GONE);
            targetScoreLine.setVisibility(View.GONE);
        } else if (ExamType.CET4.getCode().equals(examType) || ExamType.CET6.getCode().equals(examType)) {
            mRlProvince.setVisibility(View.GONE);
            mRlWenliType.setVisibility(View.GONE);
            mRlTargetCollege.setVisibility(View.GONE);
            mRlTargetMajor.setVisibility(View.GONE);
            mRlTargetScore.setVisibility(View.GONE);
            targetScoreLine.setVisibility(View.GONE);
            targetMajorLine.setVisibility(View.GONE);
            bigLine.setVisibility(View.GONE);
            wenLiLine.setVisibility(View.GONE);
            collegeLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (ExamType.GSEE.getCode().equals(examType)) {
            mRlProvince.setVisibility(View.GONE);
            mRlWenliType.setVisibility(View.GONE);
            mRlTargetScore.setVisibility(View.GONE);
            targetScoreLine.setVisibility(View.GONE);
            scoreLine.setVisibility(View.GONE);
            wenLiLine.setVisibility(View.GONE);
        } else if (ExamType.PHYSICIAN.getCode().equals(examType) || ExamType.PHARMACIST.getCode().equals(examType) ) {
            mRlCollege.setVisibility(View.GONE);
            mRlMajor.setVisibility(View.GONE);
            mRlTargetCollege.setVisibility(View.GONE);
            mRlTargetMajor.setVisibility(View.GONE);
            mRlTargetScore.setVisibility(View.GONE);
            mRlProvince.setVisibility(View.GONE);
            mRlWenliType.setVisibility(View.GONE);
            targetMajorLine.setVisibility(View.GONE);
            targetScoreLine.setVisibility(View.GONE);
            bigLine.setVisibility(View.GONE);
            wenLiLine.setVisibility(View.GONE);
            collegeLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            examTypeLine.setVisibility(View.GONE);
        }


    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the whole User table through the ActiveAndroid content provider, with no
        // projection, filter or sort; the loader id is not checked.
        return new CursorLoader(getActivity(),
                com.activeandroid.content.ContentProvider.createUri(User.class, null), null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container does not receive the view here; the fragment
        // manager adds the returned root itself.
        View root = inflater.inflate(R.layout.layout_sliding_menu, container, false);
        // Binding must happen before any bound field is touched. All handlers and loader callbacks
        // rely on these fields being set.
        ButterKnife.bind(this, root);
        feedbackAgent = new FeedbackAgent(getActivity());
        feedbackAgent.setWelcomeInfo("欢迎使用大师兄");
        imageLoader = ImageLoader.getInstance();
        // Loader id 0 with this fragment as callbacks. The loader manager calls onLoadFinished
        // once data is ready and again when the User table changes.
        getLoaderManager().initLoader(0, null, this);
        loadingDialog = new LoadingDialog(getActivity(),"上传头像...");
        // From registration on, userEvent and apiEvent can be delivered. The matching unregister
        // is in onDestroyView.
        bus = Application.getInstance().getBus();
        bus.register(this);
        // Created after the loader is started; the load result is delivered later on the main
        // thread, so user exists by the time onLoadFinished runs.
        user = new User();

        return root;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, android.database.Cursor data) {

        // The first row is read even from a cursor delivered again. A null or empty cursor leaves
        // the menu and the user unchanged.
        if (data != null && data.moveToFirst()) {
            user.loadFromCursor(data);
            // A count above zero shows the badge with the number, so a count of 3 shows "3". A
            // zero count leaves the badge as it was.
            int messageCount = user.getMessageCount();
            if (messageCount>0){
                countTextView.setVisibility(View.VISIBLE);
                countTextView.setText(""+messageCount);
            }

            // Shares the freshly loaded user with the rest of the app through the Application
            // instance.
            Application.getInstance().updateUser(user);
            imageLoader.displayImage(user.getAvatar(),mAvatarImageView);
            hideItemsForExamType(user.getExamType());
            // An empty phone is treated as logged out: the login and register block is shown and
            // the nickname is hidden.
            if (TextUtils.isEmpty(user.getPhone())) {
                loginLinearLayout.setVisibility(View.VISIBLE);
                nicknameTextView.setVisibility(View.GONE);
            } else {
                loginLinearLayout.setVisibility(View.GONE);
                nicknameTextView.setVisibility(View.VISIBLE);
            }
            nicknameTextView.setText(user.getNickName());
            mTvExamType.setText(user.getExamTypeName());
            mTvSchool.setText(user.getCollegeName());
            mTvMajor.setText(user.getMajor());
            mTvGoalSchool.setText(user.getTargetCollegeName());
            mTvGoalMajor.setText(user.getTargetMajor());
            mTvProvince.setText(user.getProvince());
            mTvGoalSubject.setText(user.getWenli());
            // Runs last, after every field of user has been loaded from the row.
            syncFeedbackInfo();
        }

    }

    @Subscribe
    public void userEvent(UserHolder userHolder){
        // This local user is separate from the user field, so events update the visible views but
        // not the fragment's stored user.
        User user = userHolder.getUser();
        if (user != null){
            int messageCount = user.getMessageCount();
            if (messageCount>0){
                countTextView.setVisibility(View.VISIBLE);
                countTextView.setText(""+messageCount);
            }else{
                countTextView.setVisibility(View.GONE);
                countTextView.setText(""+user.getMessageCount());
            }
            // An empty nickname in the event keeps the text already shown.
            if (!TextUtils.isEmpty(user.getNickName())){
                nicknameTextView.setText(user.getNickName());
            }
            if (!TextUtils.isEmpty(user.getAvatar())&&(user.getAvatar().startsWith("http://")||user.getAvatar().startsWith("https://"))){
                imageLoader.displayImage(user.getAvatar(),mAvatarImageView);
            }else{

                // BitmapFactory.decodeFile returns null when the file cannot be decoded, and a
                // null bitmap leaves the avatar view without an image.
                Bitmap bitmap = BitmapFactory.decodeFile(user.getAvatar());
                mAvatarImageView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * Nothing is released on reset, so user and the menu views keep the last loaded values.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname})
    public void changeAvatar() {
        // Works only once a user with a non-empty phone has been loaded; otherwise a tap on the
        // avatar or nickname does nothing.
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
            Intent it = new Intent(getActivity(), FixInfoActivity.class);
            it.putExtra("name", user.getNickName());
            it.putExtra("avatar", user.getAvatar());
            startActivity(it);
        }

    }

    @OnClick(R.id.iv_login)
    public void login() {
        openActivity(LoginActivity.class);
    }

    @OnClick(R.id.iv_register)
    public void register() {
        openActivity(RegisterActivity.class);
    }

    @OnClick(R.id.rl_collection)
    public void collection() {
        openActivity(MyCollectionActivity.class);
        EventTracker.trackMyCollection(getActivity());
    }


    @OnClick(R.id.rl_course)
    public void course() {
        openActivity(MyCourseActivity.class);
        EventTracker.trackMyCoureses(getActivity());
    }

    @OnClick(R.id.rl_message)
    public void message() {
        openActivity(MyMessageActivity.class);
        EventTracker.trackMyNotices(getActivity());
    }

    @OnClick(R.id.rl_exam_type)
    public void changeExamType() {
        Intent intent = new Intent(getActivity(),SelectExamTypeActivity.class);
        // The isChange=true extra is set for the exam type, school, province and wenli screens,
        // but not for the plain openActivity calls.
        intent.putExtra("isChange",true);
        startActivity(intent);
        EventTracker.trackExamType(getActivity());
    }

    @OnClick(R.id.rl_college)
    public void college() {

        Intent intent = new Intent(getActivity(), SelectSchoolActivity.class);
        intent.putExtra("isChange",true);
        startActivity(intent);

        EventTracker.trackMySchool(getActivity());
    }

    @OnClick(R.id.rl_major)
    public void changeMajor() {
        openActivity(SelectMajorActivity.class);
        EventTracker.trackMyMajor(getActivity());

    }



    @OnClick(R.id.rl_target_college)
    public void targetCollege() {
        // Reads the stored user from Application rather than this fragment's user field.
        User user = Application.getInstance().getStoredUser();
        Intent intent =  new Intent();
        intent.putExtra("isChange",true);
        // Any exam type other than NECC opens the major picker for this row; only NECC opens the
        // school picker.
        if (!ExamType.NECC.getCode().equals(user.getExamType())) {
            intent.setClass(getActivity(),SelectMajorActivity.class);
        } else {
            intent.setClass(getActivity(),SelectSchoolActivity.class);
        }
        startActivity(intent);

        EventTracker.trackSchoolTarget(getActivity());
    }

    @OnClick(R.id.rl_target_major)
    public void targetMajor() {
        openActivity(SelectMajorActivity.class);
        EventTracker.trackMajorTarget(getActivity());

    }

    @OnClick(R.id.rl_target_score)
    public void targetScore() {
        openActivity(SelectScoreActivity.class);
        EventTracker.trackScoreTarget(getActivity());
    }

    @OnClick(R.id.rl_certificate_type)
    public void certificateType() {
        openActivity(CertificateTypeActivity.class);
    }


    @OnClick(R.id.rl_province)
    public void selectProvince(){
        Intent intent = new Intent(getActivity(),SelectProvinceActivity.class);
        intent.putExtra("isChange",true);
        startActivity(intent);
        EventTracker.trackMyProvince(getActivity());

    }
    @OnClick(R.id.rl_wenli_type)
    public void selectWenli(){
        Intent intent = new Intent(getActivity(),SelectWenLiActivity.class);
        intent.putExtra("isChange",true);
        startActivity(intent);
    }



    @OnClick(R.id.ll_setting)
    public void setting() {
        openActivity(SettingsActivity.class);
        EventTracker.trackSetUp(getActivity());
    }

    @OnClick(R.id.tv_comment)
    public void comment(){
        Intent it = new Intent(getActivity(), FeedbackActivity.class);
        FeedbackAgent agent = new FeedbackAgent(getActivity());
        // A separate FeedbackAgent is built for this tap. The value from getDefaultConversation().getId() is passed as
        // conversation_id.
        it.putExtra("conversation_id",agent.getDefaultConversation().getId());
        startActivity(it);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, so the bus handlers that write to them leave with the view.
        ButterKnife.unbind(this);
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Subscribe
    public void apiEvent(Result result){
        // Handles only results whose message equals the full user-info update URL; results from
        // any other request are ignored.
        if (ApiUrl.withBaseUrl("/user/userUpdateInfo").equals(result.getMessage())){
            switch (result.getStatus()){
                case NETWORK:
                    ToastUtils.showNetworkError(getActivity());
                    break;
                default:
                    break;
            }
            // The dialog is dismissed for every status of a matching result, not just on success.
            if (loadingDialog != null){
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }
    }
}
