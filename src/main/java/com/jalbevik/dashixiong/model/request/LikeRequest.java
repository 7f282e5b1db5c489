/*
 * Request holder for a like; the article id is a primitive int, so an id that was never set reads
 * as 0.
 */
package com.jalbevik.dashixiong.model.request;

/**
 *点赞
 */
public class LikeRequest {

    private int articleId;
    private String sessionId;

    public int getArticleId() {
        return articleId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
