package com.jalbevik.dashixiong.ui;

/**
 * Direction of the last scroll when a gesture ends: UP when the content moved up (scrollY grew),
 * DOWN when it moved back toward the top, STOP when the gesture did not scroll.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
