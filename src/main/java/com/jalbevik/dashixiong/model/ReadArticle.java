package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Marks an article as read on this device, one row per article.
 */
@Table(name = "readArticle", id = "_id")
public class ReadArticle extends Model {
    @Column(name = "articleId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private int articleId;

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
