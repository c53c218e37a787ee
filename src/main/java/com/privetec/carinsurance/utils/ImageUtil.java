package com.privetec.carinsurance.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saving and compressing pictures. */
public class ImageUtil {

    /** Largest size of a compressed picture, in bytes. */
    private static final int MAX_SIZE = 2 * 1024 * 1024;

    /** Saves the bitmap as a JPEG of this name on the external storage; null when it can't be written. */
    public static File saveImag(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "images");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bitmap to the file as a JPEG, lowering the quality until it is under 2 MB. */
    public static boolean compressBmpToFile(Bitmap bmp, File file) {
        if (bmp == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_SIZE && quality > 10) {
            quality -= 10;
            bytes.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
