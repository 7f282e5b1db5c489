/*
 * Request holder pairing a post id with a session id; postsId is a boxed Integer, so it stays null
 * until set rather than defaulting to 0.
 */
package com.jalbevik.dashixiong.model.request;

/**
 *收藏
 */
public class AddCollectionRequest {

    private Integer postsId; //文章id
    private String sessionId;//sessionId

    public Integer getPostsId() {
        return postsId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setPostsId(Integer postsId) {
        this.postsId = postsId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
