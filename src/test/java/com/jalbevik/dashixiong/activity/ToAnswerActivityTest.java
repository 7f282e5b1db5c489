/*
 * Tests for answering a question. An answer with text, a gallery picture and a camera picture is
 * uploaded, published and shown on the question's detail screen. An upload that fails offline
 * leaves no image, and a camera result still lands after the screen is recreated. `picture` writes
 * PNG files, `images` counts the editor's non-text items, and `shoot` plays the camera by filling
 * the fake content resolver and delivering the result.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.ui.RichEditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToAnswerActivityTest {
    /** A picture as the gallery or the camera leaves it: a PNG file. */
    private static File picture(String name, int color) throws IOException {
        // The file is a 40 by 30 bitmap filled with one color and saved in the app's cache
        // directory as a lossless PNG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int images(RichEditor editor) {
        int images = 0;
        for (RichEditor.EditorItem item : editor.getEditorItems()) {
            // Editor items with a null `inputStr` are counted as images; text items carry a
            // string.
            if (item.inputStr == null) images++;
        }
        return images;
    }

    /** Plays the camera: it writes the picture to the media row the app made for it, then answers OK (request code 0). */
    private static void shoot(ToAnswerActivity screen, Intent camera, File photo) {
        // The camera intent carries the `EXTRA_OUTPUT` uri the app made. The fake resolver maps
        // that uri both to a cursor whose data column holds the photo's path and to a stream of
        // the file, so either lookup finds the picture.
        Uri row = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        RoboCursor media = new RoboCursor();
        media.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
        media.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(row, media);
        // The supplier opens a new stream for each request. The checked exception is wrapped
        // because the lambda cannot throw it.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(row, () -> {
            try {
                return new FileInputStream(photo);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // The data is null because the picture was written to `EXTRA_OUTPUT`. Request code 0 must
        // match the code the app started the camera with.
        shadowOf(screen).callOnActivityResult(0, Activity.RESULT_OK, null);
    }

    @Test
    public void anAnswerWithTextAndPicturesIsPublishedAndShownOnTheQuestion() throws IOException {
        String asker = TestServer.otherUser("13013000031", "2");
        String id = TestServer.ask(asker, "J13待答", "听力");
        TestServer.signIn("13013000032", "2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("questionId", id);
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, open).setup().get();
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.rv_answer);
        // A click listener on the first row's answer button shows that the row is bound to loaded
        // data, so the tap below reaches the app's handler.
        TestServer.waitUntil(() -> answers.getChildCount() > 0 && answers.getChildAt(0).findViewById(R.id.answer_btn).hasOnClickListeners());
        TestServer.tap(answers.getChildAt(0).findViewById(R.id.answer_btn));
        ShadowActivity.IntentForResult toAnswer = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(0, toAnswer.requestCode);
        ToAnswerActivity screen = TestServer.launch(toAnswer.intent);
        RichEditor editor = (RichEditor) screen.findViewById(R.id.richEditor);

        TestServer.tap(screen.rightTitle);
        // Publishing an empty editor is refused with a toast before anything is sent.
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0)).setText("J13的回答");
        assertEquals(screen.getResources().getColor(R.color.text_red), screen.rightTitle.getCurrentTextColor());

        // From the gallery: the picker answers with the picture's file.
        TestServer.tap(screen.findViewById(R.id.img));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery picker answers with a `file:` uri. Upload is asynchronous, so the test waits
        // for the image item.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("j13a.png", Color.RED))));
        TestServer.waitUntil(() -> images(editor) == 1);

        // From the camera.
        TestServer.tap(screen.findViewById(R.id.camera));
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shoot(screen, capture.intent, picture("j13b.png", Color.BLUE));
        TestServer.waitUntil(() -> images(editor) == 2);
        // The second editor item's `resizedUrl` pointing under the backend's `/upload/` path shows
        // the camera picture was uploaded.
        assertTrue(editor.getEditorItems().get(1).resizedUrl.startsWith(TestServer.BACKEND.url() + "/upload/"));

        TestServer.tap(screen.rightTitle);
        TestServer.waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        // The detail screen gets a cancelled result here, yet the test expects it to list the new
        // answer in the row after the first.
        shadowOf(detail).receiveResult(toAnswer.intent, Activity.RESULT_CANCELED, null);
        TestServer.waitUntil(() -> answers.getChildCount() > 1 && answers.getChildAt(1).findViewById(R.id.tv_answer) != null);
        assertEquals("J13的回答", ((TextView) answers.getChildAt(1).findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void aFailedUploadSaysSoAndAPhotoOutlivesTheScreen() throws Exception {
        String id = TestServer.ask(TestServer.otherUser("13013000033", "2"), "J13再答", "听力");
        TestServer.signIn("13013000034", "2");
        // The screen is built straight from an intent with the question id; the controller is kept
        // for the recreate below.
        ActivityController<ToAnswerActivity> controller = Robolectric.buildActivity(ToAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToAnswerActivity.class).putExtra("questionId", id)).setup();
        ToAnswerActivity screen = controller.get();
        try (AutoCloseable offline = TestServer.offline()) {
            TestServer.tap(screen.findViewById(R.id.img));
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("j13c.png", Color.RED))));
            // The wait also needs the progress dialog to be gone, so the image count below is read
            // after the failed upload has finished.
            TestServer.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(0, images((RichEditor) screen.findViewById(R.id.richEditor)));

        // The system ends the screen while the camera is in front, and brings it back from its saved state.
        TestServer.tap(screen.findViewById(R.id.camera));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        ToAnswerActivity again = controller.recreate().get();
        shoot(again, camera, picture("j13d.png", Color.GREEN));
        TestServer.waitUntil(() -> images((RichEditor) again.findViewById(R.id.richEditor)) == 1);
    }
}
