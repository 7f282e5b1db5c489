/*
 * Request holder for publishing a comment, carrying the article id, the comment text, a parent
 * comment id and the session, with plain getters and setters.
 */
package com.jalbevik.dashixiong.model.request;

/**
 *发表评论
 */
public class PublishCommentRequest {
    private int articleId;//该文章id
    private String commentContent;//评论内容
    /**
     * A primitive int, so a comment built without calling setCommentParentId carries 0 here; the
     * class gives 0 no special meaning.
     */
    private int commentParentId;//评论id
    private String sessionId;//session

    public int getArticleId() {
        return articleId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentParentId() {
        return commentParentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentParentId(int commentParentId) {
        this.commentParentId = commentParentId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
