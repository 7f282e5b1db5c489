/*
 * Lets the user edit a nickname and avatar, either for a first-time profile or to update an
 * existing one. The avatar comes from the camera (request 0) or the gallery (request 1), and
 * onActivityResult decodes it into avatarBitmap, which also marks that the avatar changed. Tapping
 * the right title validates the nickname and then either finishes with no request, writes the new
 * bitmap in AvatarUploadTask before sending it, or sends the disk-cached copy of the current
 * avatar. apiEvent handles Result events tagged with the fixInfo or userUpdateInfo URL, moving on
 * or finishing and closing the progress dialog. onCreate must set up the bus, loginApi, avatarFile
 * and the dialog before any of this runs.
 */
package com.jalbevik.dashixiong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.BitmapUtils;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import java.io.File;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class FixInfoActivity extends BaseActivity {
    /**
     * The checks run in their order values: the empty check first, then the length check, so an
     * empty name gets the can't-be-empty message and a 13-character name gets the too-long one.
     */
    @MaxLength(value = 12, messageId = R.string.nickname_is_long, order = 2)
    @NotEmpty(messageId = R.string.nickname_can_not_empty, order = 1)
    @Bind(R.id.et_nickname)
    EditText mNicknameEditText;
    @Bind(R.id.iv_delete)
    ImageView mDeleteImageView;
    @Bind(R.id.ll_avatar)
    LinearLayout mAvatarLinearLayout;
    @Bind(R.id.iv_avatar)
    CircleImageView mAvatarImageView;
    @Bind(R.id.root)
    LinearLayout rootLayout;
    /**
     * Comes from the "name" extra. Null or empty marks a first-time profile, which changes the
     * title, requires an avatar, and selects fixUserInfo instead of updateUserInfo.
     */
    private String originalName;
    /**
     * Comes from the "avatar" extra. It is displayed in the preview and used as the disk-cache key
     * when the avatar is kept.
     */
    private String avatarUrl;
    private LoginApi loginApi;
    /**
     * MediaStore entry created just before the camera is launched and read back in
     * onActivityResult.
     */
    private Uri cameraImageUri;
    /**
     * Stays null until an image is picked and decoded; a non-null value means the avatar changed
     * and must be uploaded.
     */
    private Bitmap avatarBitmap;
    /**
     * Starts as avatar.png in the external cache, where AvatarUploadTask writes the bitmap;
     * onRightTitleClick may point it at the image loader's cached file instead.
     */
    private File avatarFile;

    private LoadingDialog progressDialog;
    private ImageLoader imageLoader;

    /**
     * Uses the window token of the focused view; with no focused view nothing is hidden.
     */
    public static void hideSoftInput(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * The chosen item's index becomes the request code: 0 for the camera and 1 for the gallery,
     * the two cases onActivityResult switches on.
     */
    @OnClick({R.id.ll_avatar, R.id.iv_avatar})
    public void changeAvatar() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从图库选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent imageIntent;
                switch (which) {
                    case 0:
                        // Inserting an empty ContentValues creates a blank image row whose URI the
                        // camera writes into; if the insert returns null, the camera is not
                        // started.
                        ContentValues values = new ContentValues();
                        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (cameraImageUri != null) {
                            imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            startActivityForResult(imageIntent, 0);
                        }
                        break;
                    case 1:
                        imageIntent = new Intent(Intent.ACTION_PICK);
                        imageIntent.setType("image/*");
                        startActivityForResult(imageIntent, 1);
                        break;
                }
            }
        }).show();
    }

    /**
     * Clearing the text makes NicknameWatcher hide this icon again.
     */
    @OnClick(R.id.iv_delete)
    public void delete() {
        mNicknameEditText.setText("");
    }

    // True when neither the avatar nor the nickname was changed
    private boolean isUnchanged() {
        return avatarBitmap == null && mNicknameEditText.getText().toString().equals(originalName);
    }

    private boolean hasOriginalName() {
        return !TextUtils.isEmpty(originalName);
    }

    /**
     * If validation fails, a popup appears and nothing else happens. After that, an unchanged form
     * finishes with no request, and a first-time profile must have a picked avatar.
     */
    @Override
    public void onRightTitleClick() {
        if (eu.inmite.android.lib.validations.form.FormValidator.validate(this, new eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback(this))) {
            if (isUnchanged()) {
                finish();
                return;
            }
            // Past this check avatarBitmap can be null only when an original name exists, so the
            // else branch below always calls updateUserInfo, never fixUserInfo.
            if (!hasOriginalName() && avatarBitmap == null) {
                ToastUtils.showToast(this, "头像不能为空");
                return;
            }
            String nickname = mNicknameEditText.getText().toString();
            String sessionId = Application.getInstance().getStoredUser().getSessionId();
            // The bitmap must be on disk before it can be sent, so the write runs in
            // AvatarUploadTask and the request goes out from its onPostExecute.
            if (avatarBitmap != null) {
                progressDialog.show();
                new AvatarUploadTask().execute();
            } else {
                // Reuse the cached copy of the current avatar
                avatarFile = imageLoader.getDiskCache().get(avatarUrl);
                // A null result means the current avatar is not in the disk cache; without a file
                // no request is sent.
                if (avatarFile!=null){
                    progressDialog.show();
                    // The cached file is moved to the same path plus ".png", and that new path is
                    // what gets uploaded.
                    File newFile = new File(avatarFile.getPath()+".png");
                    avatarFile.renameTo(newFile);
                    loginApi.updateUserInfo(new TypedString(sessionId), new TypedString(nickname), new TypedFile("image/jpeg", newFile));
                }else{
                    ToastUtils.showNetworkError(this);
                }
            }
        }
    }

    /**
     * doInBackground writes the bitmap off the main thread. onPostExecute then sends the request
     * on the main thread, reading the nickname at that moment rather than when the button was
     * tapped.
     */
    private class AvatarUploadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            BitmapUtils.saveBitmapToFile(avatarBitmap, avatarFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            String nickname = mNicknameEditText.getText().toString();
            String sessionId = Application.getInstance().getStoredUser().getSessionId();
            // Follows the same split as the title: an existing name updates, a first-time profile
            // uses fixUserInfo.
            if (hasOriginalName()) {
                loginApi.updateUserInfo(new TypedString(sessionId), new TypedString(nickname),
                        new TypedFile("image/jpeg", avatarFile));
            } else {
                loginApi.fixUserInfo(new TypedString(sessionId), new TypedString(nickname),
                        new TypedFile("image/jpeg", avatarFile));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick leaves the current avatar and preview untouched.
        if (resultCode == RESULT_OK) {
            Bitmap previous = avatarBitmap;
            switch (requestCode) {
                // The camera saved its image at cameraImageUri, so it is decoded from there; a
                // gallery pick returns its URI in the intent.
                case 0:
                    avatarBitmap = BitmapUtils.decodeSampledBitmap(this, null, null, cameraImageUri);
                    break;
                case 1:
                    avatarBitmap = BitmapUtils.decodeSampledBitmap(this, null, null, intent.getData());
                    break;
            }
            // A null decode keeps the earlier choice, which the preview still shows.
            if (avatarBitmap != null) {
                mAvatarImageView.setImageBitmap(avatarBitmap);
            } else {
                avatarBitmap = previous;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixinfo);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind so that rootLayout is already set.
        setupUI(rootLayout);

        imageLoader= ImageLoader.getInstance();
        originalName = getIntent().getStringExtra("name");
        avatarUrl=getIntent().getStringExtra("avatar");
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        // The name is filled in before the watcher is added below, so this setText does not change
        // the delete icon's visibility.
        if (hasOriginalName()) {

            mNicknameEditText.setText(originalName);
            mNicknameEditText.setSelection(originalName.length());
            imageLoader.displayImage(avatarUrl,mAvatarImageView);
            setRightTitle("完成", R.color.text_red);
        } else {
            setRightTitle("下一步", R.color.text_red);
        }
        setTitleText("个人资料");
        mNicknameEditText.addTextChangedListener(new NicknameWatcher());

        avatarFile = CacheUtils.getExternalCacheFile(this, "avatar.png");
        loginApi = new LoginApi();

        // Paired with bus.unregister(this) in onDestroy.
        bus.register(this);
        progressDialog = new LoadingDialog(this, "上传信息...");
    }

    @Subscribe
    public void apiEvent(Result result) {
        // Results are matched on the full URL in their message; a result for any other request
        // passes both checks unchanged.
        if (ApiUrl.withBaseUrl("/user/fixInfo").equals(result.getMessage())) {
            switch (result.getStatus()) {
                case SUCCESS:
                    Intent intent = new Intent();
                    // No exam type yet means identification comes next. Otherwise a CloseScreensEvent
                    // goes to the application bus; GoodAtSubjectActivity finishes when it gets
                    // one.
                    if (TextUtils.isEmpty(user.getExamType())) {
                        intent.setClass(this, IdentificationActivity.class);
                        startActivity(intent);
                    } else {
                        // The home screen opens only when the stored preference asks for it; the
                        // close event and finish run either way.
                        if (PreferencesProvider.getPreferences(this).isEnterHomeActivity()) {
                            intent.setClass(this, HomeActivity.class);
                            startActivity(intent);
                        }
                        Application.getInstance().getBus().post(new CloseScreensEvent());

                    }
                    finish();
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            // The dialog is dismissed for every status of this request, including statuses the
            // switch ignores.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (ApiUrl.withBaseUrl("/user/userUpdateInfo").equals(result.getMessage())) {
            switch (result.getStatus()) {
                // A successful update only finishes this screen, with no further navigation.
                case SUCCESS:
                    finish();
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this activity and writes to cameraImageUri.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    // Hides the soft keyboard when a view other than a text field is touched
    public void setupUI(View view) {
        // Text fields get no listener, so touching one keeps the keyboard up; returning false lets
        // the touch go on to the view's normal handling.
        if(!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput(FixInfoActivity.this);
                    return false;
                }
            });
        }
        // Recursion reaches nested groups too, so every view under rootLayout is covered, the
        // groups themselves included.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Shows the delete icon once the text has a character and hides it once the text is empty, so
     * the icon appears only when there is something to clear.
     */
    private class NicknameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mDeleteImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mDeleteImageView.setVisibility(View.GONE);
            }
        }
    }
}
