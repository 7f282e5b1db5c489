package com.jalbevik.dashixiong.model;

/**
 * A major under a second-level category.
 */
public class ChildMajor {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
