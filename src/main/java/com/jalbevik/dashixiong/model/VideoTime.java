/*
 * ActiveAndroid row in table video_time, keyed by column _id, that pairs a video URL with two int
 * times; saving and loading come from the inherited Model methods.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "video_time",id = "_id")
public class VideoTime extends Model {

    @Column(name = "current_time")
    private int currentTime;
    @Column(name = "total_time")
    private int totalTime;
    /**
     * Unique with REPLACE on conflict: saving another row with an equal URL makes SQLite delete
     * the old row and insert the new one, so each URL keeps at most one row.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE,name = "video_url")
    private String videoUrl;

    public int getCurrentTime() {
        return currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
