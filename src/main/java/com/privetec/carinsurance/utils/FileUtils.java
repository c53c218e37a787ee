package com.privetec.carinsurance.utils;

import android.os.Environment;

import java.io.File;

/** Files on the external storage. */
public class FileUtils {

    private final String mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /** Makes (if missing) and returns the directory of this name on the external storage. */
    public File createSDDir(String dirName) {
        File dir = new File(mSdPath + dirName);
        dir.mkdirs();
        return dir;
    }
}
