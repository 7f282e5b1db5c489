package com.jalbevik.dashixiong.listener;

import android.view.View;

import com.jalbevik.dashixiong.model.Comment;

/**
 * A comment row was tapped.
 */
public interface CommentClickListener {
    void click(View view, Comment comment);
}
