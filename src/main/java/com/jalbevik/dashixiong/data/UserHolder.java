package com.jalbevik.dashixiong.data;

import com.jalbevik.dashixiong.model.User;

/**
 * Posted when the current user has changed; carries the new user, which may be null.
 */
public class UserHolder {
    private User user;

    public UserHolder(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
