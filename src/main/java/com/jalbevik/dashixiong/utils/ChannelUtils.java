/*
 * Finds the app's distribution channel from three sources, in order: a static in-memory value, a
 * SharedPreferences entry, and a META-INF entry name inside the installed APK. The preference
 * entry counts only while its stored version code equals the installed one. A channel found in the
 * APK is cached and written to preferences with the current version code, so after an update the
 * APK is scanned once more. Empty strings count as not found at every step.
 */
package com.jalbevik.dashixiong.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    /**
     * Filled on the first non-empty result and returned unchanged for the rest of the process.
     */
    private static String cachedChannel;

    public static String getChannel(Context context) {
        return resolveChannel(context, "");
    }

    public static String resolveChannel(Context context, String fallback) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        String prefsChannel = readChannelFromPrefs(context);
        if (!TextUtils.isEmpty(prefsChannel)) {
            cachedChannel = prefsChannel;
            return cachedChannel;
        }

        String apkChannel = findChannelInApk(context, "cztchannel");
        if (!TextUtils.isEmpty(apkChannel)) {
            cachedChannel = apkChannel;
            saveChannel(context, apkChannel);
            return cachedChannel;
        }

        // The fallback is not cached, so the next call repeats the preference and APK lookups.
        return fallback;
    }

    // 仅当保存时的版本号与当前版本号一致时才使用缓存的渠道
    private static String readChannelFromPrefs(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentBuild = getVersionCode(context);
        // -1 stands both for an unreadable installed version and for no stored version, so either
        // one skips the preference.
        if (currentBuild == -1) {
            return "";
        }

        int storedBuild = preferences.getInt("cztchannel_version", -1);
        if (storedBuild == -1) {
            return "";
        }
        if (currentBuild != storedBuild) {
            return "";
        }
        return preferences.getString("cztchannel", "");
    }

    // 渠道名取自 APK 中 META-INF/<prefix>_<渠道> 文件名里第一个下划线之后的部分
    private static String findChannelInApk(Context context, String prefix) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String targetEntry = "META-INF/" + prefix;
        String found = "";

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // The first entry in zip order that starts with META-INF/cztchannel is used. A
                // longer name such as META-INF/cztchannelX_abc also matches.
                if (entryName.startsWith(targetEntry)) {
                    found = entryName;
                    break;
                }
            }
        } catch (IOException ioException) {
            // On an I/O error, found stays empty and the method returns empty.
            ioException.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }

        // Example: META-INF/cztchannel_abc yields abc, and cztchannel_a_b yields a_b. No
        // underscore, or nothing after it, leaves a single segment and yields empty.
        String[] segments = found.split("_");
        if (segments != null && segments.length >= 2) {
            return found.substring(segments[0].length() + 1);
        }
        return "";
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static void saveChannel(Context context, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cztchannel", value);
        // A version code of -1 is stored as is, and readChannelFromPrefs then treats it as no
        // saved channel.
        editor.putInt("cztchannel_version", getVersionCode(context));
        editor.commit();
    }
}
