package com.jalbevik.dashixiong.model.request;

/**
 *评论
 */
public class CommentRequest {
}
