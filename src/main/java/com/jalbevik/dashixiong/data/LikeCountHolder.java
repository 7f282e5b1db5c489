package com.jalbevik.dashixiong.data;

/**
 * The new like count of an article.
 */
public class LikeCountHolder {
    private int value;

    public LikeCountHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
