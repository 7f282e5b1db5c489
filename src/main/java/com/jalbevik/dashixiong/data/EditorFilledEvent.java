package com.jalbevik.dashixiong.data;

/**
 * The rich editor got content.
 */
public class EditorFilledEvent {
}
