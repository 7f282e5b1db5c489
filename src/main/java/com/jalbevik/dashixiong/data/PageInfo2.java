package com.jalbevik.dashixiong.data;

import com.jalbevik.dashixiong.media.PlayerTypes;

/**
 * The video player's report: its state, the URL it plays, the position and the duration in
 * milliseconds.
 */
public class PageInfo2 {
    private PlayerTypes.PlayerState type;
    private String title;
    private int page;
    private int total;

    public PageInfo2(PlayerTypes.PlayerState type, String title, int page, int total) {
        this.type = type;
        this.title = title;
        this.page = page;
        this.total = total;
    }

    public PlayerTypes.PlayerState getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
