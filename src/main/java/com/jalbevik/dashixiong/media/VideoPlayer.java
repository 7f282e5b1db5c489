package com.jalbevik.dashixiong.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceView;

import com.squareup.otto.Bus;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.data.PlayerStateEvent;
import com.jalbevik.dashixiong.utils.CacheUtils;

import java.io.File;
import java.io.IOException;

/**
 * Plays one video or audio URL at a time into a SurfaceView. Each change of state, and the
 * position once a second while playing, is posted on the bus as a PlayerStateEvent. A file the Downloader
 * has saved is played from the SD card; otherwise the URL is streamed and saved for next time.
 * Use it on the main thread.
 */
public class VideoPlayer implements PlayerListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final int PROGRESS_INTERVAL = 1000;

    private MediaPlayer mediaPlayer;
    private PlayerTypes.PlayerState state = PlayerTypes.PlayerState.STOPPED;
    private String url;
    private int startPosition;
    private Bus bus;
    private Handler handler = new Handler();
    private Downloader downloader = new Downloader();

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerTypes.PlayerState.PLAYING) {
                report(PlayerTypes.PlayerState.PLAYING);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoPlayer() {
        bus = Application.getInstance().getBus();
    }

    /**
     * Starts url from startMs. If url is already playing or paused, this pauses or resumes it
     * instead.
     */
    public void play(String url, SurfaceView surfaceView, int startMs) {
        if (mediaPlayer != null && url.equals(this.url)
                && (state == PlayerTypes.PlayerState.PLAYING || state == PlayerTypes.PlayerState.PAUSE)) {
            playOrPause(url, surfaceView);
            return;
        }
        release();
        this.url = url;
        this.startPosition = startMs;
        File cached = CacheUtils.getSdCardFile(url.substring(url.lastIndexOf("/") + 1));
        if (!cached.exists() && !downloader.isDownloading()) {
            downloader.startDownload(url);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(cached.exists() ? cached.getPath() : url);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            state = PlayerTypes.PlayerState.PREPARING;
            report(state);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Pauses url while it plays and resumes it while paused; any other url or state starts it from
     * the beginning.
     */
    public void playOrPause(String url, SurfaceView surfaceView) {
        if (mediaPlayer != null && url.equals(this.url)) {
            if (state == PlayerTypes.PlayerState.PLAYING) {
                mediaPlayer.pause();
                state = PlayerTypes.PlayerState.PAUSE;
                report(state);
                return;
            }
            if (state == PlayerTypes.PlayerState.PAUSE) {
                start();
                return;
            }
        }
        play(url, surfaceView, 0);
    }

    /**
     * Ignored unless a file is playing or paused.
     */
    public void seekTo(int ms) {
        if (state == PlayerTypes.PlayerState.PLAYING || state == PlayerTypes.PlayerState.PAUSE) {
            mediaPlayer.seekTo(ms);
            report(state);
        }
    }

    public PlayerTypes.PlayerState getState() {
        return state;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = PlayerTypes.PlayerState.PREPARED;
        if (startPosition > 0 && startPosition < mp.getDuration()) {
            mp.seekTo(startPosition);
        }
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        state = PlayerTypes.PlayerState.COMPLETE;
        onStateChanged(state, url, mp.getDuration(), mp.getDuration());
        state = PlayerTypes.PlayerState.STOPPED;
        onStateChanged(state, url, 0, mp.getDuration());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail();
        return true;
    }

    @Override
    public void onStateChanged(PlayerTypes.PlayerState state, String url, int curProgress, int curLength) {
        bus.post(new PlayerStateEvent(state, url, curProgress, curLength));
    }

    private void start() {
        mediaPlayer.start();
        state = PlayerTypes.PlayerState.PLAYING;
        handler.removeCallbacks(progressTask);
        progressTask.run();
    }

    private void report(PlayerTypes.PlayerState state) {
        boolean ready = mediaPlayer != null && (state == PlayerTypes.PlayerState.PLAYING
                || state == PlayerTypes.PlayerState.PAUSE);
        onStateChanged(state, url, ready ? mediaPlayer.getCurrentPosition() : 0,
                ready ? mediaPlayer.getDuration() : 0);
    }

    /**
     * Reports ERROR, then STOPPED so that the controls leave the loading look.
     */
    private void fail() {
        release();
        onStateChanged(PlayerTypes.PlayerState.ERROR, url, 0, 0);
        onStateChanged(state, url, 0, 0);
    }

    /**
     * Stops and frees the current file; the state becomes STOPPED without a report.
     */
    private void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = PlayerTypes.PlayerState.STOPPED;
    }
}
