/*
 * Tests of the screen where a new or returning user sets a nickname and an avatar. The avatar
 * comes from the camera or the gallery, and the screen that follows depends on the stored profile:
 * IdentificationActivity for a bare account, HomeActivity for a filled profile that has entered
 * Home. The tests also cover refused input and the edit mode opened with name and avatar extras.
 * The static helpers are shared with other tests. logIn must run before a screen is built, because
 * the screen reads the stored user. choose must come before shoot, because shoot needs the camera
 * intent's EXTRA_OUTPUT URI.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

@RunWith(RobolectricTestRunner.class)
public class FixInfoActivityTest {
    @Test
    public void aNewUserTakesAnAvatarWithTheCameraAndGoesOnToIdentification() {
        // No nickname is given, so the account has none and the screen starts in first-time mode,
        // with 下一步 as its right title.
        logIn("13111000011", null);
        ActivityController<FixInfoActivity> screen = Robolectric.buildActivity(FixInfoActivity.class).setup();
        assertEquals("下一步", TestServer.text(screen.get(), R.id.tv_right_title));
        ((EditText) screen.get().findViewById(R.id.et_nickname)).setText("小明");
        Intent camera = choose(screen.get(), R.id.ll_avatar, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The system ends the screen while the camera is in front, and brings it back from its saved state.
        FixInfoActivity fix = screen.recreate().get();
        shoot(fix, camera);
        ProfileSetupTest.rightTitle(fix);
        // With only a nickname and an avatar, the next screen is IdentificationActivity.
        Intent next = TestServer.nextStarted(fix);
        assertEquals(IdentificationActivity.class.getName(), next.getComponent().getClassName());
        TestServer.launch(next);
        assertTrue(fix.isFinishing());
        TestServer.waitUntil(() -> "小明".equals(new Select().from(User.class).<User>executeSingle().getNickName()));
        // The uploaded avatar must come back as a server URL under ApiUrl.FILE_URL plus upload/.
        assertTrue(new Select().from(User.class).<User>executeSingle().getAvatar().startsWith(ApiUrl.FILE_URL + "upload/"));
    }

    @Test
    public void aLoggedInUserWithAProfilePicksAnAvatarFromTheGalleryAndGoesHome() {
        logIn("13111000014", null, "userType", "1", "studyType", "1", "collegeName", "复旦大学");
        // A filled profile plus the stored flag that Home has been entered sends this user to
        // HomeActivity instead.
        PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication()).isEnterHomeActivity(true);
        FixInfoActivity fix = Robolectric.buildActivity(FixInfoActivity.class).setup().get();
        ((EditText) fix.findViewById(R.id.et_nickname)).setText("小四");
        Intent gallery = choose(fix, R.id.iv_avatar, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // The gallery answers the pending pick request with a file URI of a fresh picture.
        shadowOf(fix).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        ProfileSetupTest.rightTitle(fix);
        Intent next = TestServer.nextStarted(fix);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        TestServer.launch(next);
        assertTrue(fix.isFinishing());
        TestServer.waitUntil(() -> "小四".equals(new Select().from(User.class).<User>executeSingle().getNickName()));
    }

    @Test
    public void aBadNicknameOrNoAvatarIsRefused() {
        logIn("13111000012", null);
        FixInfoActivity fix = Robolectric.buildActivity(FixInfoActivity.class).setup().get();
        EditText nickname = (EditText) fix.findViewById(R.id.et_nickname);
        ProfileSetupTest.rightTitle(fix);
        assertEquals("昵称不能为空", nickname.getError().toString());
        // Thirteen characters is one over the limit of 12. The valid name that follows still fails
        // because there is no avatar, and nothing is started.
        nickname.setText("一二三四五六七八九十一二三");
        ProfileSetupTest.rightTitle(fix);
        assertEquals("昵称不能超过12个字符", nickname.getError().toString());
        nickname.setText("小红");
        ProfileSetupTest.rightTitle(fix);
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(fix.isFinishing());
        assertNull(shadowOf(fix).getNextStartedActivity());
    }

    @Test
    public void theEditModeClosesWhenUnchangedAndSendsAChangedName() {
        User user = logIn("13111000013", "老名字");
        // The name and avatar extras open the screen in edit mode, shown by 完成; with nothing
        // changed, it just finishes.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), FixInfoActivity.class)
                .putExtra("name", user.getNickName()).putExtra("avatar", user.getAvatar());
        FixInfoActivity unchanged = TestServer.launch(edit);
        assertEquals("完成", TestServer.text(unchanged, R.id.tv_right_title));
        ProfileSetupTest.rightTitle(unchanged);
        assertTrue(unchanged.isFinishing());
        FixInfoActivity fix = TestServer.launch(edit);
        // The change is made only after the existing avatar URL is in ImageLoader's disk cache.
        TestServer.waitUntil(() -> ImageLoader.getInstance().getDiskCache().get(user.getAvatar()) != null);
        ((EditText) fix.findViewById(R.id.et_nickname)).setText("新名字");
        ProfileSetupTest.rightTitle(fix);
        TestServer.waitUntil(fix::isFinishing);
        TestServer.waitUntil(() -> "新名字".equals(new Select().from(User.class).<User>executeSingle().getNickName()));
    }

    /** Taps the avatar, picks the dialog's item (0 camera, 1 gallery); returns the picker intent. */
    static Intent choose(Activity activity, int avatar, int item) {
        activity.findViewById(avatar).performClick();
        // The avatar dialog is there to click only after the main looper's pending work has run.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A started-for-result intent sits in both of Robolectric's started-activity queues.
        // Draining the plain queue here keeps the picker from being what the test's next plain
        // check finds.
        shadowOf(activity).getNextStartedActivity();
        return picker;
    }

    /** Plays the camera: its picture goes where it was told to write it, then it answers OK (request code 0). */
    static void shoot(Activity activity, Intent camera) {
        try {
            byte[] photo = Files.readAllBytes(picture().toPath());
            // Every read of the EXTRA_OUTPUT URI through the content resolver gets a new stream
            // over the same bytes, as if the camera had written there.
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(
                    (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), () -> new ByteArrayInputStream(photo));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The result data is null because the picture is found through the output URI, not in the
        // result intent.
        shadowOf(activity).callOnActivityResult(0, Activity.RESULT_OK, null);
    }

    /** A small picture file, as a camera or the gallery would hold one. */
    static File picture() {
        try {
            File file = File.createTempFile("avatar", ".png");
            // A 40 by 40 RGB image is written as PNG, to a new temp file on each call.
            ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An account made on the backend with this profile, logged in through the app's LoginApi
     * (user and preferences stored); a nickname is set with an avatar as FixInfoActivity sets it.
     */
    static User logIn(String phone, String nickName, String... profile) {
        String session = TestServer.otherUser(phone, "");
        // pairs holds sessionId and the session, followed by the profile's key/value pairs. For
        // example, a profile of userType, 1 gives sessionId, session, userType, 1, and an empty
        // profile sends the session alone.
        String[] pairs = new String[profile.length + 2];
        pairs[0] = "sessionId";
        pairs[1] = session;
        System.arraycopy(profile, 0, pairs, 2, profile.length);
        TestServer.call("/user/completeUserInfo", pairs);
        UserRequest request = new UserRequest();
        request.setPhone(phone);
        request.setUserPass("123456");
        // The app's own login stores the user and the preferences, and its result is awaited by
        // watching for a stored User row.
        new LoginApi().handleLogin(request);
        TestServer.waitUntil(() -> new Select().from(User.class).executeSingle() != null);
        if (nickName != null) {
            // The nickname is sent with a fresh PNG picture, using the session that the login
            // stored.
            new LoginApi().fixUserInfo(new TypedString(Application.getInstance().getStoredUser().getSessionId()),
                    new TypedString(nickName), new TypedFile("image/png", picture()));
            TestServer.waitUntil(() -> nickName.equals(new Select().from(User.class).<User>executeSingle().getNickName()));
        }
        // Pending main-looper work from the login runs before the stored user is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Application.getInstance().getStoredUser();
    }
}
