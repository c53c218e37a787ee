package com.privetec.carinsurance.utils.share_file_utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Directories for files the user shares. */
public class FileUtils {

    /** The app's external files directory of this name, or null when the external storage is not mounted. */
    public static String getDiskDir(Context context, String subDir) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = context.getExternalFilesDir(subDir);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
