package com.privetec.carinsurance.utils.share_file_utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Content uris of files to share, through the app's FileProvider. */
public class ShareFileUtil {

    /** The shareable uri of the file, or null when it is not an existing file the provider serves. */
    public static Uri getFileUri(Context context, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
