/*
 * A FrameLayout video player that wraps a VideoPlayer and redraws its controls from
 * PlayerStateEvent messages on the application's Otto bus. setVideo supplies the url; the play
 * button resumes from the progress stored for that url, and each PAUSE event stores the current
 * position and duration. The control bar auto-hides through a HideControlsTask on the shared
 * handler, and touching the surface shows it again. The bus subscription and a screen-state
 * receiver are registered on attach and removed on detach; turning the screen off pauses a playing
 * video, and unlocking resumes a paused one.
 */
package com.jalbevik.dashixiong.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.data.IntRange;
import com.jalbevik.dashixiong.data.PlayerStateEvent;
import com.jalbevik.dashixiong.media.PlayerTypes;
import com.jalbevik.dashixiong.media.VideoPlayer;
import com.jalbevik.dashixiong.model.VideoTime;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CustomeVideoView extends FrameLayout implements View.OnClickListener,View.OnTouchListener,SeekBar.OnSeekBarChangeListener{


    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;

    @Bind(R.id.videoPlayButton)
    ImageView mPlayBtn;

    @Bind(R.id.videoCurrentTimeTextView)
    TextView mCurrentTimeTextView;

    @Bind(R.id.videoSeekbar)
    SeekBar mSeekbar;

    @Bind(R.id.videoTotalTimeTextView)
    TextView mTotalTimeTextView;

    @Bind(R.id.zoomBtn)
    Button mZoomBtn;

    @Bind(R.id.controlbar)
    RelativeLayout mControlbar;


    @Bind(R.id.videoProgressBar)
    ProgressBar mVideoProgressBar;

    @Bind(R.id.titleLayout)
    RelativeLayout mTitleLayout;

    @Bind(R.id.default_video_bg)
    ImageView mDefaultVideoBg;

    private VideoPlayer player;
    private Context context;
    /**
     * Cached orientation, refreshed in onConfigurationChanged; the zoom button picks the opposite
     * one from this value.
     */
    private int orientation;

    /**
     * Built from a host's layout, or in code with null attrs; the context must be the host
     * Activity, whose orientation the zoom button turns.
     */
    public CustomeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.layout_video_view, this);
        ButterKnife.bind(this);
        // The handler must exist before the task, because HideControlsTask reposts itself on
        // view.handler.
        handler = new Handler();
        HideControlsTask hideControls = new HideControlsTask();
        // The task reads this view's mControlbar and handler, so it is given the view before
        // anything can post it.
        hideControls.view = this;
        hideControlsTask = hideControls;
        player = new VideoPlayer();
        orientation = getResources().getConfiguration().orientation;
        mPlayBtn.setOnClickListener(this);
        mZoomBtn.setOnClickListener(this);
        mSurfaceView.setOnTouchListener(this);
        mSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * The video the play button plays; hasVideo false means it is not uploaded yet.
     */
    public void setVideo(String videoUrl, boolean hasVideo) {
        this.videoUrl = videoUrl;
        this.hasVideo = hasVideo;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
    }

    private boolean hasVideo;
    private String videoUrl;

    private Bus bus;

    private BroadcastReceiver screenReceiver;

    Handler handler;

    private Runnable hideControlsTask;



    /**
     * Formats as minutes and seconds in UTC so the local zone offset cannot shift the value; 83000
     * ms gives "01:23". Minutes wrap at an hour: 3725000 ms gives "02:05".
     */
    private String  formatTime(int ms){
        Date d = new Date(ms);
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(d);
    }

    private void showLoading(){
        mPlayBtn.setVisibility(View.GONE);
        mVideoProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Stores the event's position and duration under videoUrl; onClick reads the first row that
     * matches the url and resumes from it.
     */
    private void saveProgress(PlayerStateEvent pageInfo){
        VideoTime videoTime = new VideoTime();
        videoTime.setVideoUrl(videoUrl);
        videoTime.setCurrentTime(pageInfo.getPosition());
        videoTime.setTotalTime(pageInfo.getDuration());
        videoTime.save();
    }


    /**
     * Schedules the control bar to hide after 3000 ms; the PLAYING branch calls this on every
     * event, so each event queues another run.
     */
    private void showPlaying(){
        mPlayBtn.setVisibility(View.VISIBLE);
        mVideoProgressBar.setVisibility(View.GONE);
        mPlayBtn.setImageResource(R.drawable.pause_btn_style);
        handler.postDelayed(hideControlsTask,3000);
        mDefaultVideoBg.setVisibility(View.GONE);
    }

    /**
     * Cancels the pending hide and forces the control bar visible; the default background returns
     * only when the state is not PAUSE.
     */
    private void showStopped(PlayerStateEvent pageInfo){
        mPlayBtn.setVisibility(View.VISIBLE);
        mVideoProgressBar.setVisibility(View.GONE);
        mPlayBtn.setImageResource(R.drawable.play_btn_style);
        handler.removeCallbacks(hideControlsTask);
        if(!(PlayerTypes.PlayerState.PAUSE == pageInfo.getState())){
            mDefaultVideoBg.setVisibility(View.VISIBLE);
        }
        if(mControlbar.getVisibility()== View.GONE){
            mControlbar.setVisibility(View.VISIBLE);
        }
    }

    private void setCurrentTime(int currentMills){
        mCurrentTimeTextView.setText(formatTime(currentMills));
    }

    private void setMax(int max){
        mSeekbar.setMax(max);
    }

    private void setTotalTime(int totalTime){
        mTotalTimeTextView.setText(formatTime(totalTime));
    }

    public int getCurrentTime(){
        return 0;
    }

    public int getTotalTime(){
        return 0;
    }

    public int getmOrientation(){
        return orientation;
    }



    /**
     * Registering here and undoing it in onDetachedFromWindow keeps the bus subscription and the
     * receiver tied to the time the view is on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus = Application.getInstance().getBus();
        bus.register(this);

        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.videoPlayButton:
                // Playback needs both a url and hasVideo; with hasVideo false and a url ending in
                // .mp4 or .mp3, the tap does nothing at all.
                if(videoUrl!=null&&hasVideo){
                    com.orhanobut.logger.Logger.d("onClick执行播放");
                    if(videoUrl.endsWith(".mp4")||videoUrl.endsWith(".mp3")){
                        // 有保存的进度时从该进度继续播放
                        List<VideoTime> videoTimes = new Select().from(VideoTime.class).where("video_url =?",videoUrl).execute();
                        if(videoTimes!=null&&videoTimes.size()>0){
                            VideoTime vt = videoTimes.get(0);
                            player.play(videoUrl,mSurfaceView,vt.getCurrentTime());
                        }else{
                            player.play(videoUrl,mSurfaceView,0);
                        }

                    }else{
                        ToastUtils.showToast(context,"视频暂未上传");
                    }

                }else{
                    if(videoUrl==null||!(videoUrl.endsWith(".mp4")||videoUrl.endsWith(".mp3"))){
                        ToastUtils.showToast(context,"视频暂未上传");
                    }
                }
                break;
            case R.id.zoomBtn:
                // The cast needs the constructor context to be an Activity. On API 9 and above,
                // sensor landscape lets either landscape side be used.
                if(orientation== Configuration.ORIENTATION_LANDSCAPE){
                    ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else if(orientation==Configuration.ORIENTATION_PORTRAIT){

                    if(Build.VERSION.SDK_INT>=9){
                        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }else{
                        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
        }
    }


    /**
     * Pauses only from PLAYING and resumes only from PAUSE, because playOrPause switches between
     * the two; screen-on alone does nothing, so video waits for the unlock.
     */
    private class ScreenStateReceiver extends BroadcastReceiver{

        private String lastAction = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(lastAction)){

            }
            else if(Intent.ACTION_SCREEN_OFF.equals(lastAction)){
                if(player.getState()== PlayerTypes.PlayerState.PLAYING){
                    player.playOrPause(videoUrl,mSurfaceView);
                }
            }
            else if(Intent.ACTION_USER_PRESENT.equals(lastAction)){
                if(player.getState()== PlayerTypes.PlayerState.PAUSE){
                    player.playOrPause(videoUrl,mSurfaceView);
                }
            }
        }
    }

    /**
     * Undoes both registrations from onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bus.unregister(this);
        context.unregisterReceiver(screenReceiver);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the drag ends, not at every step. Progress uses the same units as the
        // max set from pageInfo.getDuration().
        player.seekTo(seekBar.getProgress());
    }

    /**
     * Down and move cancel the pending hide and show the controls; up queues a hide in 3000 ms.
     * Returning false leaves the touch to other handlers.
     */
    @Override
    public boolean onTouch(View v,MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(hideControlsTask);
                if(mControlbar.getVisibility()== View.GONE){
                    mControlbar.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.postDelayed(hideControlsTask,3000);
                break;
        }
        return false;
    }

    public void setCurrentProgress(int progress){
        mSeekbar.setProgress(progress);
    }

    public void setTitleVisibility(int visibility){
        mTitleLayout.setVisibility(visibility);

    }

    public void setZoomBtnVisiblity(int visibility){
        mZoomBtn.setVisibility(visibility);
    }

    /**
     * Only events for this url with hasVideo set update the display. PLAYING posts an IntRange of
     * position and duration, while COMPLETE posts the duration as both values. Events for any
     * other url show the stopped look and reset the bar and times to zero.
     */
    @Subscribe
    public void updateView(PlayerStateEvent pageInfo){
        if(pageInfo.getUrl().equals(videoUrl)&&hasVideo){
            switch (pageInfo.getState()){
                case PREPARING:
                    showLoading();
                    break;
                case PLAYING:
                    showPlaying();
                    setMax(pageInfo.getDuration());
                    setCurrentProgress(pageInfo.getPosition());
                    bus.post(new IntRange(pageInfo.getPosition(),pageInfo.getDuration()));
                    setCurrentTime(pageInfo.getPosition());
                    setTotalTime(pageInfo.getDuration());
                    break;
                case STOPPED:
                    showStopped(pageInfo);
                    setMax(pageInfo.getDuration());
                    setCurrentProgress(pageInfo.getPosition());
                    setCurrentTime(pageInfo.getPosition());
                    setTotalTime(pageInfo.getDuration());
                    break;
                case PAUSE:
                    saveProgress(pageInfo);
                    showStopped(pageInfo);
                    setMax(pageInfo.getDuration());
                    setCurrentProgress(pageInfo.getPosition());
                    setCurrentTime(pageInfo.getPosition());
                    setTotalTime(pageInfo.getDuration());
                    break;
                case COMPLETE:
                    com.orhanobut.logger.Logger.d("播放完成..."+pageInfo.getDuration());
                    bus.post(new IntRange(pageInfo.getDuration(),pageInfo.getDuration()));
                    break;
                default:
                    break;
            }
        }else{
            showStopped(pageInfo);
            setMax(0);
            setCurrentProgress(0);
            setCurrentTime(0);
            setTotalTime(0);
        }
    }

}
