package com.jalbevik.dashixiong.model;

import com.activeandroid.annotation.Table;

/**
 * 搜索文章
 */
@Table(name = "search_article", id = "_id")
public class SearchArticle extends Article {
}
