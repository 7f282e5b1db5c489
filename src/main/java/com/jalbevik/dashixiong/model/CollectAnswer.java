/*
 * Stores Answer's fields in its own collectAnswer table, adding nothing.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "collectAnswer")
public class CollectAnswer extends Answer {
}
