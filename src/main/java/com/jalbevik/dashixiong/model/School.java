package com.jalbevik.dashixiong.model;

/**
 * A school from the school lists. The search lists fill school; the target-school lists fill name
 * and code.
 */
public class School {
    private String school;
    private String name;
    private String code;
    private boolean selected;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }
}
