package com.privetec.carinsurance.utils.share_file_utils;

import android.content.Context;

import java.io.File;

/** Folders for files the app shares. */
public class FileUtils {

    /** The app's folder of this name on the external storage, or null when there is no external storage. */
    public static String getDiskDir(Context context, String dirName) {
        File dir = context.getExternalFilesDir(dirName);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
