package com.jalbevik.dashixiong.data;

/**
 * The list was scrolled up.
 */
public class ScrollUpEvent {
}
