/*
 * Deletes a path recursively: a file is removed directly, and a folder has its contents emptied
 * first, because delete fails on a non-empty directory.
 */
package com.evnoren.www.sangzi.util.path;

import java.io.File;

/**
 * 删除文件或文件夹
 */
public class DeleteFile {

    /**
     * 删除文件或文件夹,返回是否删除成功
     */
    public static boolean DeleteFolder(String sPath) {
        if (sPath == null) {
            return false;
        }
        File file = new File(sPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        return deleteDirectory(sPath);
    }

    /**
     * 删除文件夹及其中的文件
     */
    public static boolean deleteDirectory(String sPath) {
        File dir = new File(sPath);
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else {
                    deleteDirectory(f.getAbsolutePath());
                }
            }
        }
        // The result reflects only this folder; a failure on its contents shows up as this delete
        // failing, because the folder is still not empty.
        return dir.delete();
    }
}
