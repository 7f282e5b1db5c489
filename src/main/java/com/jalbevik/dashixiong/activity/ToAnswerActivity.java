/*
 * Composes and publishes an answer for the question whose id arrives in the questionId intent
 * extra. A gallery pick or camera shot is decoded into a bitmap, written to a cache file by
 * UploadImageTask and uploaded through DiscussApi; a tap on the publish label joins the editor
 * items into an HTML string and submits it. Both requests report back as Result events on the Otto
 * bus, which apiEvent tells apart by URL, and editor empty and filled events recolor the label.
 * The activity stays registered on the bus from onCreate until onDestroy.
 */
package com.jalbevik.dashixiong.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.DiscussApi;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.data.EditorEmptyEvent;
import com.jalbevik.dashixiong.data.EditorFilledEvent;
import com.jalbevik.dashixiong.model.AnswerImage;
import com.jalbevik.dashixiong.model.request.BaseAnswerRequest;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.ui.RichEditor.RichEditor;
import com.jalbevik.dashixiong.utils.BitmapUtils;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.jalbevik.dashixiong.utils.EventTracker;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.io.File;
import java.util.List;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class ToAnswerActivity extends BaseActivity{

    @Bind(R.id.img)
    ImageView mImg;
    @Bind(R.id.camera)
    ImageView mCamera;
    @Bind(R.id.title)
    LinearLayout mTitle;
    @Bind(R.id.richEditor)
    RichEditor mRichEditor;

    private DiscussApi discussApi;
    /**
     * Local path of the latest picked image; it is used for the editor insert and for the upload
     * file name, and stays empty until an image is chosen.
     */
    private String imagePath = "";
    private Bitmap bitmap;
    private File imageFile;
    private String questionId;

    /**
     * MediaStore entry the camera writes into; the camera case of onActivityResult reads this
     * field rather than the returned Intent.
     */
    private Uri imageUri;

    private LoadingDialog submitDialog;
    private LoadingDialog uploadDialog;

    /**
     * Text items are appended as they are; an item with null text but a non-empty originalUrl
     * becomes a link around its resized image plus two line breaks. For items ["Hi", image with
     * originalUrl O and resizedUrl R] the result is Hi<a href="O"><img src="R"/></a><br><br>.
     * Items with neither contribute nothing.
     */
    private String buildAnswerContent(List<RichEditor.EditorItem> editorItems) {
        StringBuffer result = new StringBuffer();
        for (RichEditor.EditorItem item : editorItems) {
            // Because the test is for null and not for emptiness, an empty text item takes this
            // branch and is never treated as an image.
            if (item.inputStr != null) {
                Log.d("RichEditor", "commit inputStr=" + item.inputStr);
                result.append(item.inputStr);
            } else if (!TextUtils.isEmpty(item.originalUrl)){

                Log.d("RichEditor", "commit imgePath=" + item.imagePath);
                result.append("<a href=\"" + item.originalUrl + "\"><img src=\"" + item.resizedUrl + "\"/></a><br><br>");

            }

        }
        Log.d("RichEditor", "commit str=" + result.toString());
        return result.toString();
    }

    @Subscribe
    public void apiEvent(Result result){
        // Requests are told apart by matching getMessage against the full endpoint URL built by
        // ApiUrl.withBaseUrl.
        switch (result.status){
            case SUCCESS:
                if (ApiUrl.withBaseUrl("/talkman/answer/uploadAnswerImg").equals(result.getMessage())){
                    if (result.getData()!=null){
                        AnswerImage answerImage = (AnswerImage) result.getData();
                        // With no recorded image path the insert is skipped, but the upload dialog
                        // is still dismissed.
                        if (!TextUtils.isEmpty(imagePath)) {
                            mRichEditor.insertImage(imagePath, answerImage.getOriginalImgUrl(), answerImage.getResizedImgUrl());
                        }
                        uploadDialog.dismiss();
                    }
                }
                // A successful submit clears and resets the editor before the screen finishes.
                if (ApiUrl.withBaseUrl("/talkman/answer/submitAnswer").equals(result.getMessage())){
                    ToastUtils.showToast(this,"发布成功");
                    submitDialog.dismiss();
                    mRichEditor.clearContent();
                    mRichEditor.resetEditor();
                    finish();
                }
                break;
            // Any status other than SUCCESS lands here. Only a failed submit or image upload is
            // handled; other failed requests are ignored.
            default:
                if (ApiUrl.withBaseUrl("/talkman/answer/submitAnswer").equals(result.getMessage())){
                    submitDialog.dismiss();
                    ToastUtils.showToast(this,"发布失败");
                    // no upload dialog exists when the answer has no image
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
                if (ApiUrl.withBaseUrl("/talkman/answer/uploadAnswerImg").equals(result.getMessage())){
                    uploadDialog.dismiss();
                    ToastUtils.showToast(this,"上传失败");
                }
                break;
        }
    }

    @Subscribe
    public void delEditor(EditorEmptyEvent event) {
        // An EditorEmptyEvent sets the publish label back to the default title color.
        rightTitle.setTextColor(getResources().getColor(R.color.article_item_article_title));
    }

    @Subscribe
    public void insertEditor(EditorFilledEvent event) {
        // An EditorFilledEvent turns the publish label red.
        rightTitle.setTextColor(getResources().getColor(R.color.text_red));
    }

    /**
     * The answer content is built before validation, and the answer counts as non-empty once any
     * item has non-empty text or a non-empty resizedUrl. The request carries the session id of the
     * user cached at creation. The dialog shown after the call is dismissed by apiEvent when the
     * submit result arrives.
     */
    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        EventTracker.trackPublishAnswer(this);
        List<RichEditor.EditorItem> editorItems = mRichEditor.getEditorItems();
        BaseAnswerRequest baseAnswerRequest = new BaseAnswerRequest();
        baseAnswerRequest.setSessionId(user.getSessionId());
        baseAnswerRequest.setQuestionId(questionId);
        baseAnswerRequest.setAnswerContent(buildAnswerContent(editorItems));
        boolean isAnswerValid = false;
        for (RichEditor.EditorItem item : editorItems) {
            if (!TextUtils.isEmpty(item.inputStr) || !TextUtils.isEmpty(item.resizedUrl)) {
                isAnswerValid = true;
                break;
            }
        }
        if (isAnswerValid) {
            discussApi.submitAnswer(baseAnswerRequest);
            submitDialog = new LoadingDialog(this, "提交答案...");
            submitDialog.show();
        } else {
            ToastUtils.showToast(this, "答案不能为空");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the gallery pick from selectImage and 0 is the camera capture from
        // openCamera; any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
        switch (requestCode){
            case 1:
                imagePath = BitmapUtils.getFilePathFromUri(this, data.getData());
                bitmap = BitmapUtils.decodeSampledBitmap(this, null, null, data.getData());
                break;
            case 0:
                // The camera case reads the uri saved in openCamera, since the image was written
                // there.
                imagePath = BitmapUtils.getFilePathFromUri(this, imageUri);
                bitmap = BitmapUtils.decodeSampledBitmap(this, null, null, imageUri);
                break;
        }
        // When decoding yields null, no upload runs and no dialog appears.
        if (bitmap != null) {
            uploadDialog = new LoadingDialog(this, "上传图片...");
            uploadDialog.show();
            new UploadImageTask().execute();
        }
        }
    }

    @OnClick(R.id.camera)
    public void openCamera(){
        ContentValues values = new ContentValues();
        // Inserting empty ContentValues creates a new MediaStore image row whose uri becomes the
        // capture target; when the insert returns null the camera is not opened.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (imageUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 0);
        }
    }

    @OnClick(R.id.img)
    public void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_answer);
        ButterKnife.bind(this);
        // Registering here lets apiEvent, delEditor and insertEditor receive bus events;
        // BaseActivity has already set bus in super.onCreate.
        bus.register(this);
        showActionLayout();
        setTitleText("回答");
        showRightTitle("发布");
        discussApi = new DiscussApi();
        questionId = getIntent().getStringExtra("questionId");
        // Restores the camera target, so a capture that finishes after recreation still finds its
        // file.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this activity and writes to imageUri.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    /**
     * doInBackground writes the bitmap to a new cache file off the main thread; onPostExecute then
     * sends the upload on the main thread. The file name sent is the part of imagePath after its
     * last slash, so dir/a.jpg gives a.jpg, and a path with no slash is used whole. The session id
     * is read fresh from the stored user.
     */
    private class UploadImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            imageFile = CacheUtils.getSdCardFile(BitmapUtils.generateImageFileName());
            BitmapUtils.saveBitmapToFile(bitmap, imageFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            String sessionId = Application.getInstance().getStoredUser().getSessionId();
            String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            com.orhanobut.logger.Logger.i(filename);
            discussApi.uploadAnswerImg(new TypedString(sessionId), new TypedFile("image/jpeg", imageFile), filename);
        }
    }

}
