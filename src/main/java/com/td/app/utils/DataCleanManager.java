package com.td.app.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal cache.
 */
public class DataCleanManager {

    /** The size of everything under dir, e.g. "1.25MB". */
    public static String getCacheSize(File dir) throws Exception {
        return String.format(Locale.US, "%.2fMB", sizeOf(dir) / 1024.0 / 1024.0);
    }

    /** Deletes the contents of the internal cache directory. */
    public static void cleanInternalCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
    }

    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += sizeOf(f);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }
}
