package com.jalbevik.dashixiong.data;

/**
 * The list was scrolled down.
 */
public class ScrollDownEvent {
}
