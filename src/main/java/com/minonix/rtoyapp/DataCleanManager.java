/*
 * Measures and empties the app's cache folders: the internal one, and the external one when
 * present. cacheDirs supplies the folders from BaseApplication.mApp. getAppCacheSize sums their
 * files recursively through sizeOf, and getAppCacheSizeStr formats that sum for display.
 * clearAppCache deletes each folder's entries through FileUtil.deleteFile but keeps the folders
 * themselves.
 */
package com.minonix.rtoyapp;

import android.content.Context;
import android.text.format.Formatter;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;

/**
 * The app cache: the internal and the external cache folders.
 */
public class DataCleanManager {

    public static long getAppCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size;
    }

    public static String getAppCacheSizeStr() {
        return Formatter.formatFileSize(BaseApplication.mApp, getAppCacheSize());
    }

    public static void clearAppCache() {
        for (File dir : cacheDirs()) {
            // listFiles gives null when a folder can't be listed, so such a folder is skipped.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    FileUtil.deleteFile(f);
                }
            }
        }
    }

    private static File[] cacheDirs() {
        Context context = BaseApplication.mApp;
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable; only the internal
        // folder is used then.
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    /**
     * A file counts as its length. A folder counts as the recursive sum of its children, and an
     * unlistable folder counts as 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }
}
