package com.jalbevik.dashixiong.listener;

/**
 * The "go and collect something" action of an empty collection list.
 */
public interface AddCollectionListener {
    void onAddCollection();
}
