package com.jalbevik.dashixiong.listener;

/**
 * Told when an answer has been liked.
 */
public interface TextInputListener {
    void onTextInput(String answerId);
}
