package com.jalbevik.dashixiong.listener;

/**
 * Told when a follow request has succeeded.
 */
public interface FollowListener {
    /**
     * @param operateFlag 1 when the question was followed, 2 when it was unfollowed
     */
    void onFollowChanged(int operateFlag, String questionId);
}
