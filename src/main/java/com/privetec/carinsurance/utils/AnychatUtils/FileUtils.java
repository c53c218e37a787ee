package com.privetec.carinsurance.utils.AnychatUtils;

import java.io.File;

/** Files of the video recording. */
public class FileUtils {

    /** Deletes the recording at this path; true when it is gone. */
    public static boolean deleteRecordFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
