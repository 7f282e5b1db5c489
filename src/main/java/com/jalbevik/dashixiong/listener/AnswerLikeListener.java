package com.jalbevik.dashixiong.listener;

/**
 * Told when an answer has been liked.
 */
public interface AnswerLikeListener {
    void onAnswerLiked(String answerId);
}
