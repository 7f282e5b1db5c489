package com.jalbevik.dashixiong.data;

/**
 * The rich editor became empty.
 */
public class EditorEmptyEvent {
}
