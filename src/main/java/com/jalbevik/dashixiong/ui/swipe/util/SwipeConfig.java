package com.jalbevik.dashixiong.ui.swipe.util;

/**
 * How many rows of a SwipeSectionAdapter may be open at once.
 */
public final class SwipeConfig {

    private SwipeConfig() {
    }

    public enum SwipeMode {
        /** Opening a row closes the one open before. */
        Single,
        /** Rows open and close on their own. */
        Multiple
    }
}
