package com.bridanix.wxgl.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The size in bytes, 0 for a missing file. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        // isFile is false for a directory as well as a missing path, so both give 0.
        return file.isFile() ? file.length() : 0;
    }

    /** Whether the external storage can be read and written. */
    public static boolean isSDCardState() {
        // Any other state, including mounted read-only, gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
