package com.jalbevik.dashixiong.data;

/**
 * Posted when a collection or a message was deleted, so the lists check whether they are empty.
 */
public class BooleanHolder {
    private boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
