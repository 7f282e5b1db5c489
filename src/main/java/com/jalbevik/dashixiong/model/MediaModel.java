/*
 * Persists media playback data through ActiveAndroid: a URL and an int state each for audio, video
 * and word content, plus one current position and one total time shared by all three. The fields
 * are protected so subclasses can read them directly.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class MediaModel extends Model {
    /**
     * Explicit names fix the columns, so renaming a field leaves the schema alone; the audio and
     * video columns start with an underscore, the word ones do not.
     */
    @Column(name = "_audio_state")
    protected int mAudioState;
    @Column(name = "_audio_url")
    protected String mAudioUrl;
    /**
     * One position and one total for all media, with no unit or bound check, and nothing keeps
     * position within total.
     */
    @Column(name = "_current_position")
    protected int mCurrentPosition;
    @Column(name = "_total_time")
    protected int mTotalTime;
    @Column(name = "_video_state")
    protected int mVideoState;
    @Column(name = "_video_url")
    protected String mVideoUrl;
    @Column(name ="word_state")
    protected int mWordState;
    @Column(name ="word_url")
    protected String mWordUrl;

    public int getmAudioState() {
        return mAudioState;
    }

    public String getmAudioUrl() {
        return mAudioUrl;
    }

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    public int getmTotalTime() {
        return mTotalTime;
    }

    public int getmVideoState() {
        return mVideoState;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    public int getmWordState() {
        return mWordState;
    }

    public String getmWordUrl() {
        return mWordUrl;
    }

    public void setmAudioState(int mAudioState) {
        this.mAudioState = mAudioState;
    }

    public void setmAudioUrl(String mAudioUrl) {
        this.mAudioUrl = mAudioUrl;
    }

    public void setmCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public void setmTotalTime(int mTotalTime) {
        this.mTotalTime = mTotalTime;
    }

    public void setmVideoState(int mVideoState) {
        this.mVideoState = mVideoState;
    }

    public void setmVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public void setmWordState(int mWordState) {
        this.mWordState = mWordState;
    }

    public void setmWordUrl(String mWordUrl) {
        this.mWordUrl = mWordUrl;
    }
}
