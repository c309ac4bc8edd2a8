/*
 * Lazily created singleton that sums file lengths recursively and formats a byte count as
 * megabytes.
 */
package com.evnoren.www.sangzi.util.path;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小: the bytes under a file or folder, and their size as text in M ("0.0M").
 */
public class GetFileSizeUtil {
    private static GetFileSizeUtil instance;

    public static GetFileSizeUtil getInstance() {
        if (instance == null) {
            instance = new GetFileSizeUtil();
        }
        return instance;
    }

    /**
     * The bytes of a file, or of everything under a folder; 0 when it does not exist.
     */
    public long getFileSize(File file) throws Exception {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            return file.length();
        }
        // listFiles can return null, for example for an unreadable folder, and such a folder then
        // counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    public String FormetFileSize(long size) {
        // Divides by 1024 twice and keeps one decimal: 1572864 bytes gives 1.5M.
        return new DecimalFormat("0.0").format(size / 1024.0 / 1024.0) + "M";
    }
}
