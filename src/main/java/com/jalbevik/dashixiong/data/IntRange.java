package com.jalbevik.dashixiong.data;

/**
 * Playback progress: the current position and the duration, in milliseconds.
 */
public class IntRange {
    private int current;
    private int total;

    public IntRange(int current, int total) {
        this.current = current;
        this.total = total;
    }
}
