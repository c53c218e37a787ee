package com.privetec.carinsurance.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** Image paths and the media scanner. */
public class BitmapUtil {

    /**
     * The file path of the first image the content uri names (its _data column); when the media store
     * has none, a path inside the public pictures directory, so its folder is that directory.
     */
    public static String getRealPathFromUri(Context context, String uriString) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(uriString),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;
    }

    /** Tells the media scanner about a saved image so it shows in the gallery. */
    public static void updatePhotoMedia(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
