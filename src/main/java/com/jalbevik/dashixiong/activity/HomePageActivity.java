/*
 * Shows a user's profile page and lets its owner edit it. onCreate reads the "userId" extra, sets
 * isSelfProfile by comparing it with the logged-in user's id, and starts loadUserInfo. That reads
 * the stored User on a new thread and then requests it from the server. bindUser shows or hides
 * rows by user type and exam type. Edit taps act only under isSelfProfile. A chosen avatar is
 * saved to a cache file and uploaded, and bus events close the dialog and rebind the page.
 */
package com.jalbevik.dashixiong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.ui.TagGroup;
import com.jalbevik.dashixiong.utils.BitmapUtils;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class HomePageActivity extends BaseActivity {

    /**
     * Request codes given to startActivityForResult in changeAvatar. onActivityResult uses them to
     * decide where the image Uri comes from: the saved avatarUri or the returned intent.
     */
    private static final int REQUEST_CODE_TAKE_A_PHOTO = 0;
    private static final int REQUEST_CODE_FROM_Album = 1;

    @Bind(R.id.tv_follow_question)
    TextView mTvFollowQuestion;

    @Bind(R.id.tv_question)
    TextView mTvQuestion;

    @Bind(R.id.tv_answer)
    TextView mTvAnswer;

    @Bind(R.id.tv_collection)
    TextView mTvCollection;

    @Bind(R.id.iv_avatar)
    CircleImageView mAvatarImageView;

    @Bind(R.id.tv_nickname)
    TextView mNicknameTextView;

    @Bind(R.id.goodAtTag)
    TagGroup mTagGroup;

    @Bind(R.id.rl_good_subjects)
    RelativeLayout mRlGoodSubjects;

    @Bind(R.id.tv_exam_type)
    TextView mTvExamType;

    @Bind(R.id.rl_exam_type)
    RelativeLayout mRlExamType;

    @Bind(R.id.tv_college)
    TextView mTvCollege;

    @Bind(R.id.rl_college)
    RelativeLayout mRlCollege;

    @Bind(R.id.tv_institution)
    TextView mTvInstitution;

    @Bind(R.id.rl_institution)
    RelativeLayout mRlInstitution;

    @Bind(R.id.rl_province)
    RelativeLayout mRlProvince;

    @Bind(R.id.tv_province)
    TextView mTvProvince;

    @Bind(R.id.tv_wenli_type)
    TextView mTvWenliType;

    @Bind(R.id.rl_wenli_type)
    RelativeLayout mRlWenliType;

    @Bind(R.id.tv_subject)
    TextView mTvSubject;

    @Bind(R.id.rl_subject)
    RelativeLayout mRlSubject;

    @Bind(R.id.tv_targetSchool)
    TextView mTvTargetSchool;

    @Bind(R.id.rl_target_school)
    RelativeLayout mRlTargetSchool;

    @Bind(R.id.tv_target_subject)
    TextView mTvTargetSubject;

    @Bind(R.id.rl_target_subject)
    RelativeLayout mRlTargetSubject;

    @Bind(R.id.tv_others_question)
    TextView mTvOthersQuestion;

    @Bind(R.id.rl_others_question)
    RelativeLayout mRlOthersQuestion;

    @Bind(R.id.tv_ask_question)
    TextView mTvAskQuestion;

    @Bind(R.id.rl_ask_question)
    RelativeLayout mRlAskQuestion;

    @Bind(R.id.tv_others_answer)
    TextView mTvOthersAnswer;

    @Bind(R.id.rl_others_answer)
    RelativeLayout mRlOthersAnswer;

    @Bind(R.id.tv_others_collection)
    TextView mTvOthersCollection;

    @Bind(R.id.rl_others_collection)
    RelativeLayout mRlOthersCollection;

    @Bind(R.id.rl_teaching_experience)
    LinearLayout mRlTeachingExperience;

    @Bind(R.id.tv_teaching_experience)
    TextView mTvTeachingExperience;

    /**
     * Created in onCreate. loadUserInfo calls getUserInfo on it, and UploadAvatarTask calls
     * updateAvatar.
     */
    private UserCenterApi userCenterApi;
    /**
     * The profile currently shown. It is set from the local database, then from the server. The
     * error handler falls back to it.
     */
    private User shownUser;
    /**
     * Holds whichever loading dialog was shown last: the fetch one from onCreate or the upload one
     * from onActivityResult. onNext, onError and apiEvent dismiss it only while it is showing, so
     * a repeated dismiss does nothing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Adds a right-hand arrow only on the own profile, which is exactly when the row's tap handler
     * acts. On another user's profile the text view is left untouched.
     */
    private void showArrowIndicator(TextView textView) {
        if(isSelfProfile) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_setting_right_spinner), null);
        }
    }

    /**
     * Rebuilds the whole profile section. It can run more than once (after the local read, the
     * server reply or a UserHolder event), so resetProfileRows first hides every optional row.
     */
    private void bindUser(User user) {
        resetProfileRows();
        // The shared ImageLoader loads the avatar from the user's avatar URL into the circular
        // image view.
        imageLoader.displayImage(user.getAvatar(), mAvatarImageView);

        mNicknameTextView.setText(user.getNickName());
        // Prefixing "" yields a String, so a numeric count is shown as text rather than passed to
        // the setText(int) overload, which expects a resource id.
        mTvOthersQuestion.setText("" + user.getFollowNums());
        mTvAskQuestion.setText("" + user.getQuestionNums());
        mTvOthersCollection.setText("" + user.getCollectNums());
        mTvOthersAnswer.setText("" + user.getAnswerNums());

        // The exam-type row is shown only on the own profile, after resetProfileRows has hidden
        // it, so other viewers neither see nor tap it.
        if(isSelfProfile) {
            mRlExamType.setVisibility(View.VISIBLE);
            mTvExamType.setText(user.getExamTypeName());
            showArrowIndicator(mTvExamType);
        }
        // userType is compared as a string. "1" adds exam-type rows; "2" and "3" add their own
        // rows plus a badge after the nickname. Any other value leaves only the avatar, nickname,
        // counts and, on the own profile, the exam-type row.
        if("1".equals(user.getUserType())){
            bindExamTypeFields(user);
        } else if("2".equals(user.getUserType())){
            bindExpertFields(user);
            // setCompoundDrawables uses the drawable's current bounds, which start empty, so they
            // are set from its minimum size first or the badge would not show.
            Drawable drawable = this.getResources().getDrawable(R.drawable.icon_xueba);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNicknameTextView.setCompoundDrawables(null,null,drawable,null);
        }else if("3".equals(user.getUserType())) {
            Drawable drawable = this.getResources().getDrawable(R.drawable.icon_teacher);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNicknameTextView.setCompoundDrawables(null,null,drawable,null);
            bindTeacherFields(user);
        }
    }

    /**
     * Shared path for most edit rows. On another user's profile it does nothing. On the own
     * profile it calls isChangeExamType(false), the opposite of the true that changeExamType
     * passes, and then opens target.
     */
    private void startActivityIfOwn(Class target){
        if(isSelfProfile) {
            PreferencesProvider.getPreferences(this).isChangeExamType(false);
            startActivity(new Intent(this, target));
        }
    }

    private void bindExamTypeFields(User user){
        // Exam types "1" and "2" share the college row, "3" shows target school and target major,
        // and "4" shows province and wenli type. Any other code adds no row.
        if("1".equals(user.getExamType()) || "2".equals(user.getExamType())) {
            mRlCollege.setVisibility(View.VISIBLE);
            mTvCollege.setText(user.getCollegeName());
            showArrowIndicator(mTvCollege);
        } else if("3".equals(user.getExamType())) {
            //院校
            mRlTargetSchool.setVisibility(View.VISIBLE);
            mTvTargetSchool.setText(user.getTargetCollegeName());
            showArrowIndicator(mTvTargetSchool);

            //专业
            mRlTargetSubject.setVisibility(View.VISIBLE);
            mTvTargetSubject.setText(user.getTargetMajor());
            showArrowIndicator(mTvTargetSubject);
        } else if("4".equals(user.getExamType())) {
            //省份
            mRlProvince.setVisibility(View.VISIBLE);
            mTvProvince.setText(user.getProvince());
            showArrowIndicator(mTvProvince);

            //文理类型
            mRlWenliType.setVisibility(View.VISIBLE);
            mTvWenliType.setText(user.getWenli());
            showArrowIndicator(mTvWenliType);
        }
    }

    /**
     * The college and teaching-experience rows are shown for every exam type. The exam type then
     * adds good-at subjects for "1", "2" and "4", the major for "3", and, for "4", province and
     * wenli type as well.
     */
    private void bindExpertFields(User user) {
        //我毕业的学校
        mRlCollege.setVisibility(View.VISIBLE);
        mTvCollege.setText(user.getCollegeName());
        showArrowIndicator(mTvCollege);

        //教学经验
        mRlTeachingExperience.setVisibility(View.VISIBLE);
        mTvTeachingExperience.setText(user.getTeachExperience());
        showArrowIndicator(mTvTeachingExperience);

        if("1".equals(user.getExamType()) || "2".equals(user.getExamType())) {
            //擅长科目
            mRlGoodSubjects.setVisibility(View.VISIBLE);
            // Tags come from splitting on commas, e.g. "A,B" gives the two tags A and B. The empty
            // check matters because splitting "" would give one empty tag.
            if(!TextUtils.isEmpty(user.getGoodAtSubject())){
                mTagGroup.setTags(Arrays.asList(user.getGoodAtSubject().split(",")));
            }
        } else if("3".equals(user.getExamType())) {
            //专业名称
            mRlSubject.setVisibility(View.VISIBLE);
            mTvSubject.setText(user.getMajor());
            showArrowIndicator(mTvSubject);
        } else if("4".equals(user.getExamType())) {
            //擅长科目
            mRlGoodSubjects.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(user.getGoodAtSubject())){
                mTagGroup.setTags(Arrays.asList(user.getGoodAtSubject().split(",")));
            }

            //省份
            mRlProvince.setVisibility(View.VISIBLE);
            mTvProvince.setText(user.getProvince());
            showArrowIndicator(mTvProvince);

            //文理类型
            mRlWenliType.setVisibility(View.VISIBLE);
            mTvWenliType.setText(user.getWenli());
            showArrowIndicator(mTvWenliType);
        }
    }

    /**
     * Unlike bindExpertFields, shows the same four rows whatever the exam type: good-at subjects,
     * college, institution and teaching experience.
     */
    private void bindTeacherFields(User user){
        //擅长科目
        mRlGoodSubjects.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(user.getGoodAtSubject())){
            mTagGroup.setTags(Arrays.asList(user.getGoodAtSubject().split(",")));
        }

        //我毕业的学校
        mRlCollege.setVisibility(View.VISIBLE);
        mTvCollege.setText(user.getCollegeName());
        showArrowIndicator(mTvCollege);

        //工作机构
        mRlInstitution.setVisibility(View.VISIBLE);
        mTvInstitution.setText(user.getInstitution());
        showArrowIndicator(mTvInstitution);

        //教学经验
        mRlTeachingExperience.setVisibility(View.VISIBLE);
        mTvTeachingExperience.setText(user.getTeachExperience());
        showArrowIndicator(mTvTeachingExperience);

    }

    /**
     * Runs at the start of every bindUser, so rows shown for an earlier user type or exam type do
     * not linger. The self-view labels are written only on the own profile; otherwise the labels
     * are left as they are.
     */
    private void resetProfileRows() {
        if(isSelfProfile) {
            mTvAnswer.setText("我的回答");
            mTvFollowQuestion.setText("我关注的问题");
            mTvQuestion.setText("我的提问");
            mTvCollection.setText("我的收藏");
        }

        mRlGoodSubjects.setVisibility(View.GONE);
        mRlExamType.setVisibility(View.GONE);
        mRlCollege.setVisibility(View.GONE);
        mRlInstitution.setVisibility(View.GONE);
        mRlProvince.setVisibility(View.GONE);
        mRlWenliType.setVisibility(View.GONE);
        mRlSubject.setVisibility(View.GONE);
        mRlTargetSchool.setVisibility(View.GONE);
        mRlTargetSubject.setVisibility(View.GONE);
    }

    // Reads the locally stored user first, then refreshes it from the server.
    private void loadUserInfo() {
        // The source emits the stored User, which is null if no row matches. It is not bound here;
        // it goes straight into flatMap. So the page is first filled when the server replies, or
        // by onError after a failure.
        addSubscription(rx.Observable.create(new rx.Observable.OnSubscribe() {
            public void readStoredUser(Subscriber<? super User> subscriber) {
                // The stored row is kept in shownUser so the error handler below can still show it if
                // the server request fails.
                shownUser = new Select().from(User.class).where("userId=?", userId).executeSingle();
                subscriber.onNext(shownUser);
            }

            @Override
            public void call(Object subscriber) {
                // The raw OnSubscribe passes an untyped subscriber, so call casts it before
                // delegating to readStoredUser.
                readStoredUser((Subscriber) subscriber);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Func1() {
                    // The request is subscribed on the io scheduler and its reply delivered on the
                    // main thread, where onNext updates views. The input user is not used; the
                    // request always goes by userId.
                    public rx.Observable<User> fetchUser(User user) {
                        return userCenterApi.getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                    }

                    @Override
                    public Object call(Object input) {
                        return fetchUser((User) input);
                    }
                })
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure, in the database read or the request, ends here. The dialog
                        // is closed and the stored user, if one was read, is shown instead.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if(shownUser != null) {
                            bindUser(shownUser);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        com.orhanobut.logger.Logger.i("onCompleted");
                    }

                    @Override
                    public void onNext(User user) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        com.orhanobut.logger.Logger.i("onNext");
                        // A null server user keeps the previous shownUser and leaves the display
                        // unchanged.
                        if (user != null) {
                            shownUser = user;
                            bindUser(shownUser);
                        }
                    }
                })
        );
    }

    @Subscribe
    public void apiEvent(Result result) {
        // Result events from the bus are narrowed to the avatar upload by matching the message
        // against the full update-avatar URL. Every other Result is ignored here.
        if (ApiUrl.withBaseUrl("/user/updateUserAvatar").equals(result.getMessage())) {
            // Only a NETWORK status shows a toast, but the dialog is closed for any status of this
            // upload.
            switch (result.getStatus()) {
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @OnClick(R.id.iv_avatar)
    public void changeAvatar() {
        if(isSelfProfile) {
            // Item 0 takes a photo and item 1 picks from the gallery. The which index follows the
            // array order, so reordering the labels means reordering the cases too.
            new AlertDialog.Builder(HomePageActivity.this).setItems(new String[]{"拍照", "从图库选择"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // An empty MediaStore row supplies a content Uri for the camera app to
                            // write the full image to. It is kept in avatarUri because, with
                            // EXTRA_OUTPUT, the result intent need not carry the image, and
                            // onActivityResult reads this field instead. If the insert returns
                            // null, no camera is launched.
                            avatarUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                            if (avatarUri != null) {
                                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                                startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_A_PHOTO);
                            }
                            break;
                        case 1:
                            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                            openAlbumIntent.setType("image/*");
                            startActivityForResult(openAlbumIntent, REQUEST_CODE_FROM_Album);
                            break;
                    }
                }
            }).show();
        }
    }

    @OnClick(R.id.rl_exam_type)
    public void changeExamType() {
        if(isSelfProfile) {
            // Unlike startActivityIfOwn, this passes true to isChangeExamType before opening
            // SelectExamTypeActivity.
            PreferencesProvider.getPreferences(this).isChangeExamType(true);
            startActivity(new Intent(this, SelectExamTypeActivity.class));
        }
    }

    @OnClick(R.id.tv_nickname)
    public void changeNickname() {
        if(isSelfProfile) {
            startActivity(new Intent(this, ChangeNicknameActivity.class));
        }
    }

    @OnClick(R.id.rl_good_subjects)
    public void changeGoodAtSubject() {
        // Chooses by user's exam type: the NECC code opens SelectWenLiActivity and any other code
        // opens the good-at subject picker. Both go through startActivityIfOwn, so on another
        // user's profile the tap does nothing.
        if(ExamType.NECC.getCode().equals(user.getExamType())){
            startActivityIfOwn(SelectWenLiActivity.class);
        } else {
            startActivityIfOwn(GoodAtSubjectActivity.class);
        }
    }

    @OnClick(value = {R.id.rl_target_school, R.id.rl_target_subject, R.id.rl_subject})
    public void changeTargetSchool() {
        startActivityIfOwn(SelectMajorActivity.class);
    }

    @OnClick(R.id.rl_college)
    public void changeSchool() {
        // A type "2" user with the GSEE exam code is sent to the major picker through
        // changeTargetSchool instead of the school picker. Both paths end in startActivityIfOwn.
        if("2".equals(user.getUserType()) && ExamType.GSEE.getCode().equals(user.getExamType())){
            changeTargetSchool();
        } else {
            startActivityIfOwn(SelectSchoolActivity.class);
        }
    }

    @OnClick(R.id.rl_province)
    public void changeProvince() {
        startActivityIfOwn(SelectProvinceActivity.class);
    }

    @OnClick(R.id.rl_wenli_type)
    public void changeWenLi() {
        startActivityIfOwn(SelectWenLiActivity.class);
    }

    @OnClick(R.id.rl_teaching_experience)
    public void changeTeachExperience() {
        // Under isSelfProfile the logged-in user is the profile owner, so its current teaching
        // experience goes along as the "teachExperience" extra. changeInstitution does the same
        // with "institution".
        if(isSelfProfile) {
            PreferencesProvider.getPreferences(this).isChangeExamType(false);
            Intent intent = new Intent(this, TeachExperienceActivity.class);
            intent.putExtra("teachExperience", user.getTeachExperience());
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_institution)
    public void changeInstitution(){
        if(isSelfProfile) {
            PreferencesProvider.getPreferences(this).isChangeExamType(false);
            Intent intent = new Intent(this, InstitutionActivity.class);
            intent.putExtra("institution", user.getInstitution());
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_others_question)
    public void enterMyFollowList() {
        // No isSelfProfile check here: the four list rows open for any profile, each after logging
        // its own EventTracker event.
        EventTracker.trackFollowQuesUserPage(this);
        Intent intent = new Intent(this, FocusActivity.class);
        // The id passed is the shown profile's, not the current user's.
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_ask_question)
    public void enterMyQuestionList() {
        EventTracker.trackAskUserPage(this);
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_others_answer)
    public void enterMyAnswerList() {
        EventTracker.trackAnswerUserPage(this);
        Intent intent = new Intent(this, AnswerActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_others_collection)
    public void enterMyCollectionList() {
        EventTracker.trackCollectUserPage(this);
        Intent intent = new Intent(this, CollectionActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. The camera result is read from avatarUri, saved
        // before launch; the gallery result is read from the returned intent's data Uri.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_A_PHOTO:
                    avatarBitmap = BitmapUtils.decodeSampledBitmap(this, null, null, avatarUri);
                    break;
                case REQUEST_CODE_FROM_Album:
                    avatarBitmap = BitmapUtils.decodeSampledBitmap(this, null, null, data.getData());
                    break;
            }
            // A null bitmap skips both preview and upload. Otherwise the preview is shown at once,
            // the upload task starts and the loading dialog opens. apiEvent closes the dialog when
            // the upload's Result arrives.
            if (avatarBitmap != null) {
                mAvatarImageView.setImageBitmap(avatarBitmap);
                new UploadAvatarTask().execute();
                loadingDialog = new LoadingDialog(this, "上传头像...");
                loadingDialog.show();
            }
        }
    }

    /**
     * Writes avatarBitmap to avatarFile off the main thread, then in onPostExecute, back on the
     * main thread, sends the file with the user's session id. It reads the activity's fields
     * directly, so both must be set before execute: avatarFile in onCreate, avatarBitmap in
     * onActivityResult.
     */
    private class UploadAvatarTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            BitmapUtils.saveBitmapToFile(avatarBitmap, avatarFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Nothing here closes the upload dialog; that is left to apiEvent when the matching
            // Result is posted on the bus.
            userCenterApi.updateAvatar(new TypedString(user.getSessionId()), new TypedFile("image/jpeg", avatarFile));
        }
    }

    private ImageLoader imageLoader;
    /**
     * The content Uri the camera writes to. It survives activity recreation through
     * onSaveInstanceState and the restore in onCreate.
     */
    private Uri avatarUri;
    private Bitmap avatarBitmap;
    /**
     * The cache file "avatar.png", set in onCreate, which UploadAvatarTask writes and then
     * uploads.
     */
    private File avatarFile;
    private String userId;
    /**
     * Defaults to true, but onCreate overwrites it before any binding. It gates the arrows, the
     * exam-type row, the self labels and every edit handler.
     */
    private boolean isSelfProfile = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        ButterKnife.bind(this);

        // Registers with the bus so apiEvent and userEvent receive events; onDestroy unregisters.
        BusRegistrar.register(this);

        PreferencesProvider.getPreferences(this).isChange(true);

        userCenterApi = new UserCenterApi();

        showActionLayout();
        setTitleText("个人主页");

        imageLoader = ImageLoader.getInstance();

        // The launching intent must carry "userId". Without it userId is null and the equals call
        // below throws.
        userId = getIntent().getStringExtra("userId");
        if (savedInstanceState != null) {
            avatarUri = savedInstanceState.getParcelable("avatarUri");
        }
        if(userId.equals(user.getUserId())) {
            isSelfProfile = true;
        } else {
            isSelfProfile = false;
        }

        // Starting the load before creating the dialog works because the chain delivers results on
        // the main thread after onCreate returns. By then loadingDialog is set.
        loadUserInfo();
        loadingDialog = new LoadingDialog(this, "获取信息...");
        loadingDialog.show();

        avatarFile = CacheUtils.getExternalCacheFile(this, "avatar.png");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this activity and writes to avatarUri.
        outState.putParcelable("avatarUri", avatarUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusRegistrar.unregister(this);
    }

    /**
     * Rebinds when a UserHolder event carries a user. A null user is ignored, and shownUser is left
     * unchanged.
     */
    @Subscribe
    public void userEvent(UserHolder holder) {
        // Any UserHolder posted on the bus rebinds the page with the held user. The nickname is
        // written first only when it is non-empty.
        final User heldUser = holder.getUser();
        if (heldUser != null) {
            if(!TextUtils.isEmpty(heldUser.getNickName()))
                mNicknameTextView.setText(heldUser.getNickName());
            bindUser(heldUser);
        }
    }
}
