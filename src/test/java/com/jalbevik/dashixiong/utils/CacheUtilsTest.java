/*
 * Checks that getCacheSize adds the internal cache directory to the file given by
 * getExternalCacheFile and formats the total, and that clearCache empties both.
 */
package com.jalbevik.dashixiong.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {
    /**
     * Sets the length without writing content, so the file has exactly this many bytes.
     */
    private static void write(File file, long length) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
    }

    @Test
    public void sizeTextCountsBothCacheFoldersAndClearingEmptiesThem() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing first keeps files left by earlier tests out of the sums.
        CacheUtils.clearCache(context);
        assertEquals("0B", CacheUtils.getCacheSize(context));
        write(new File(context.getCacheDir(), "a"), 512);
        assertEquals("512B", CacheUtils.getCacheSize(context));
        write(CacheUtils.getExternalCacheFile(context, "images/b"), 1024);
        // 512 B plus 1024 B is 1536 B, shown as 1.50 KB with units of 1024.
        assertEquals("1.50KB", CacheUtils.getCacheSize(context));
        // Adding 3 × 1024 × 1024 − 1536 B brings the total to exactly 3 MiB, shown as "3.00MB".
        write(new File(context.getCacheDir(), "c"), 3 * 1024 * 1024 - 1536);
        assertEquals("3.00MB", CacheUtils.getCacheSize(context));
        CacheUtils.clearCache(context);
        assertEquals("0B", CacheUtils.getCacheSize(context));
        // Clearing empties the cache directory but leaves the directory itself.
        assertTrue(context.getCacheDir().isDirectory());
    }
}
