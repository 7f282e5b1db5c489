/*
 * Limits a float to [min, max]; if min exceeds max, max wins.
 */
package com.jalbevik.dashixiong.utils;

public final class MathUtils {
    public static float clamp (float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }
}
