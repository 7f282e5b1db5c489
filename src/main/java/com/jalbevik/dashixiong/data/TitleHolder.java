package com.jalbevik.dashixiong.data;

/**
 * The question tag that was picked; "全部" stands for all tags.
 */
public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
