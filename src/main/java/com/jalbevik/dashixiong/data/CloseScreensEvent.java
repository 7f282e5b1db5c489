package com.jalbevik.dashixiong.data;

/**
 * Posted when the profile is completed or the user logs out. It is a CompleteEvent, so the
 * screens waiting for either name receive it.
 */
public class CloseScreensEvent extends CompleteEvent {
}
