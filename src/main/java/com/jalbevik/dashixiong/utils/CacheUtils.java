package com.jalbevik.dashixiong.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Files in the app's cache folders and in the app's folder on the SD card.
 */
public class CacheUtils {

    /**
     * A file in the external cache folder, or in the internal one when there is no external
     * storage.
     */
    public static File getExternalCacheFile(Context context, String name) {
        File dir = context.getExternalCacheDir();
        return new File(dir != null ? dir : context.getCacheDir(), name);
    }

    /**
     * A file in the DaShiXiong folder of the SD card, the folder Downloader saves to. The folder is
     * created when missing.
     */
    public static File getSdCardFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DaShiXiong");
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Deletes everything in the internal and external cache folders, keeping the folders.
     */
    public static void clearCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }
    }

    /**
     * The size of both cache folders, e.g. "0B", "512B", "1.50KB", "2.25MB" or "1.00GB".
     */
    public static String getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        if (external == null || external.equals(context.getCacheDir())) {
            return new File[]{context.getCacheDir()};
        }
        return new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
