package com.jalbevik.dashixiong.data;

/**
 * Asks the screen with the given name to refresh its list.
 */
public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
