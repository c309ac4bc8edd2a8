/*
 * Creates a directory and any missing parents, but only while external storage is mounted, and
 * logs the outcome instead of throwing.
 */
package com.evnoren.www.sangzi.util.path;

import android.os.Environment;

import com.evnoren.www.sangzi.util.L;

import java.io.File;

public class FileUtils {
    public static final String TAG="FileUtils";
    public static void makeDirs(String pathname){
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = new File(pathname);

            if (!dir.exists()) {
                // A false result from mkdirs is only logged, so callers cannot tell that creation
                // failed.
                boolean created=dir.mkdirs();
                L.i(TAG,"创建:"+pathname);
                L.i(TAG,"创建:"+created);
            }else{
                L.i(TAG,pathname+"已存在");
            }
        }else{
            L.i(TAG,"error:545001");
        }
    }
}
