package com.jalbevik.dashixiong.data;

/**
 * The new like count of an article.
 */
public class IndexHolder {
    private int value;

    public IndexHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
