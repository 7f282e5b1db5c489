package com.jalbevik.dashixiong.data;

/**
 * Posted when a login has succeeded.
 */
public class LoginCompleteEvent {
}
