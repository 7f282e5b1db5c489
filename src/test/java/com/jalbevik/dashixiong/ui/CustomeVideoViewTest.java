/*
 * Robolectric tests of CustomeVideoView placed as the whole content of a bare activity. They cover
 * playing, pausing and resuming against a shadow media player, pausing when the screen goes off,
 * download retries against TestServer, the toast for a video that cannot play, and the zoom
 * button. Time passes only by idling the main looper. The shown position is read from the seek
 * bar, and the stored position from VideoTime rows through ActiveAndroid.
 */
package com.jalbevik.dashixiong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.data.IntRange;
import com.jalbevik.dashixiong.media.Downloader;
import com.jalbevik.dashixiong.model.VideoTime;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomeVideoViewTest {
    /**
     * Its last segment, j14.mp4, is the name of the file created in hostAndMedia, so the two must
     * change together.
     */
    private static final String URL = "http://127.0.0.1/video/j14.mp4";

    private Activity host;
    /**
     * Filled by the subscriber below only while the test object is registered on the bus, which
     * only the first test does.
     */
    private final List<IntRange> progress = new ArrayList<>();

    /**
     * Otto calls this for each IntRange posted on the application bus.
     */
    @Subscribe
    public void progress(IntRange range) {
        progress.add(range);
    }

    @Before
    public void hostAndMedia() throws IOException {
        // The file as the Downloader leaves it, and what the shadow player finds in it: one minute.
        File saved = CacheUtils.getSdCardFile("j14.mp4");
        saved.createNewFile();
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, which is why the
        // total time text reads "01:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The view placed in the host screen as a host's layout would. */
    private CustomeVideoView place(String url, boolean hasVideo) {
        CustomeVideoView view = new CustomeVideoView(host, null);
        view.setVideo(url, hasVideo);
        // Setting new content replaces any earlier placed view, so the second view in the first
        // test stands alone on the screen.
        host.setContentView(view);
        return view;
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs the tasks that fall due, so playback timers
        // tick without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void itPlaysPausesAndResumesFromTheSavedPosition() {
        Application.getInstance().getBus().register(this);
        CustomeVideoView view = place(URL, true);
        view.findViewById(R.id.videoPlayButton).performClick();
        idle(6);
        int played = position(view);
        // Six idle seconds are expected to play at least four, leaving room for start-up.
        assertTrue(played >= 4000);
        assertEquals("01:00", text(view, R.id.videoTotalTimeTextView));
        // Building the text as "00:0" plus seconds holds only while the position stays under ten
        // seconds, which the six-second idle keeps.
        assertEquals("00:0" + played / 1000, text(view, R.id.videoCurrentTimeTextView));
        assertTrue(progress.size() >= 5);
        // After six seconds of play the control bar is expected to have hidden itself.
        assertEquals(View.GONE, view.findViewById(R.id.controlbar).getVisibility());

        // A second tap pauses; the paused position must match the row saved for this URL.
        view.findViewById(R.id.videoPlayButton).performClick();
        idle(3);
        int paused = position(view);
        assertTrue(paused >= played);
        assertEquals(paused, saved());
        assertEquals(View.VISIBLE, view.findViewById(R.id.controlbar).getVisibility());
        view.findViewById(R.id.videoPlayButton).performClick();
        idle(2);
        assertTrue(position(view) > paused);

        // A new view for the same URL is expected to resume from the saved position, not from
        // zero.
        CustomeVideoView again = place(URL, true);
        again.findViewById(R.id.videoPlayButton).performClick();
        idle(2);
        assertTrue(position(again) >= paused);
        Application.getInstance().getBus().unregister(this);
    }

    private static int position(CustomeVideoView view) {
        return ((SeekBar) view.findViewById(R.id.videoSeekbar)).getProgress();
    }

    private static int saved() {
        // executeSingle gives the first matching row; with none saved this throws
        // NullPointerException.
        return new Select().from(VideoTime.class).where("video_url=?", URL).<VideoTime>executeSingle().getCurrentTime();
    }

    @Test
    public void theScreenGoingOffPausesAndUnlockingResumes() {
        CustomeVideoView view = place(URL, true);
        view.findViewById(R.id.videoPlayButton).performClick();
        idle(3);
        // Screen off should pause and save the position; user-present should resume from it.
        host.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(4);
        int paused = position(view);
        assertEquals(paused, saved());
        host.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(2);
        assertTrue(position(view) > paused);
    }

    @Test
    public void aFailedDownloadDoesNotStopTheNextOne() {
        CustomeVideoView view = place(TestServer.BACKEND.url() + "/video/j15.mp4", true); // the server has no such file
        // The first tap starts a download that fails. The test then expects a later download for
        // another address to still succeed.
        view.findViewById(R.id.videoPlayButton).performClick();
        // The server answers by path alone, so "?.mp4" only makes the address end in .mp4 while
        // the bytes come from sample.png. The saved name keeps the whole last segment, query
        // included.
        view.setVideo(TestServer.BACKEND.url() + "/upload/sample.png?.mp4", true);
        // The folder the Downloader took at its first use, which may be an earlier test's.
        File saved = new File(ReflectionHelpers.<String>getStaticField(Downloader.class, "cacheDir"), "sample.png?.mp4");
        // Each check taps play again and reports whether the file is there yet.
        TestServer.waitUntil(() -> { // tapped again until it is saved
            view.findViewById(R.id.videoPlayButton).performClick();
            return saved.exists();
        });
    }

    @Test
    public void aVideoNotUploadedIsSaidSo() {
        // An .flv address, and a null address with hasVideo false, both give the same not-uploaded
        // toast.
        place("http://127.0.0.1/video/j14.flv", true).findViewById(R.id.videoPlayButton).performClick();
        assertEquals("视频暂未上传", ShadowToast.getTextOfLatestToast());
        // Cleared so that the second assertion cannot pass on the first toast.
        ShadowToast.reset();
        place(null, false).findViewById(R.id.videoPlayButton).performClick();
        assertEquals("视频暂未上传", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theZoomButtonTurnsTheHostScreen() {
        CustomeVideoView view = place(URL, true);
        view.findViewById(R.id.zoomBtn).performClick();
        // In portrait the zoom button asks the host for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, host.getRequestedOrientation());
        // The test hands the view a landscape configuration itself, as a rotation would, so that
        // the next tap is taken in landscape and asks for portrait.
        Configuration landscape = new Configuration(host.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        view.dispatchConfigurationChanged(landscape);
        view.findViewById(R.id.zoomBtn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
    }
}
