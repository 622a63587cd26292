package com.cynerio.js.gezx.util;

import java.io.File;
import java.util.Locale;

/**
 * File size text and file name helpers.
 * <p>
 * The size text is what courseware stores as fileSize (the picked file's size is sent with
 * GeCoursewareInsert), and a cached download is reused only when its size text equals the stored
 * one, so the format must stay exactly: "&lt;n&gt;B" below 1 KB, otherwise two decimals with "KB",
 * "MB" or "GB" (1024 based, '.' as decimal point), e.g. "512B", "1.50KB", "2.00MB".
 */
public class FileUtils {

    /** Size text of a file; "0B" when it does not exist. */
    public static String getFileSize(File file) {
        if (file == null || !file.exists()) {
            return formatFileSize(0);
        }
        return formatFileSize(file.length());
    }

    /** Size text of a byte count, see the class comment. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /** Lower-case extension without the dot ("pdf"), "" when there is none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1 || dot < fileName.lastIndexOf('/')) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
