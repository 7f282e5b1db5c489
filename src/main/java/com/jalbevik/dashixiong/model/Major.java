/*
 * Maps a major to the major table through ActiveAndroid, storing only code and name as columns. It
 * also serves as a ParentItem for an expandable list whose children are set from outside.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalbevik.dashixiong.ui.expandable.model.ParentItem;

import java.util.List;

@Table(name = "major", id = "_id")
public class Major extends Model implements ParentItem {

    private List<Object> mChildrenList;
    private boolean selected;

    @Column
    private String code;
    @Column
    private String name;

    public void setChildObjectList(List<Object> list) {
        this.mChildrenList = list;
    }

    @Override
    public List<Object> getChildObjectList() {
        return mChildrenList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The numeric code becomes the parent id, so "0809" gives 809; a null or non-numeric code
     * throws NumberFormatException.
     */
    @Override
    public long getParentId() {
        return Long.parseLong(code);
    }
}
