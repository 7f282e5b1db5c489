/*
 * Write-only holder for the article-list query: the title or tag filter, the page number and size,
 * and the session id. Fields never set stay null or 0 under Java's defaults.
 */
package com.jalbevik.dashixiong.model.request;

/**
 * Article search by title or by tag, one page at a time.
 */
public class ArticleListRequest {
    private String title;
    private String tag;
    private int pageNo;
    private int pageSize;
    private String sessionId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
