package com.jalbevik.dashixiong.model;

/**
 * The server's paging data: the page this reply holds and the number of pages.
 */
public class PageInfo {
    private int pageNo;
    private int pageCount;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }
}
