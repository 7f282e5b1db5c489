package com.jalbevik.dashixiong.data;

/**
 * The profile set-up has ended: the wizard screens close. It is posted as a CloseScreensEvent.
 */
public class CompleteEvent {
}
