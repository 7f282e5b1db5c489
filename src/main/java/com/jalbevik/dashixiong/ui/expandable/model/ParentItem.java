package com.jalbevik.dashixiong.ui.expandable.model;

import java.util.List;

/**
 * A parent row of an ExpandableAdapter: its children, and an id that keys its expanded state.
 */
public interface ParentItem {

    List<Object> getChildObjectList();

    long getParentId();
}
