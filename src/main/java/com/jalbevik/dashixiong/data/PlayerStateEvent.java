package com.jalbevik.dashixiong.data;

import com.jalbevik.dashixiong.media.PlayerTypes;

/**
 * The video player's report: its state, the URL it plays, the position and the duration in
 * milliseconds.
 */
public class PlayerStateEvent {
    private PlayerTypes.PlayerState state;
    private String url;
    private int position;
    private int duration;

    public PlayerStateEvent(PlayerTypes.PlayerState state, String url, int position, int duration) {
        this.state = state;
        this.url = url;
        this.position = position;
        this.duration = duration;
    }

    public PlayerTypes.PlayerState getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
}
