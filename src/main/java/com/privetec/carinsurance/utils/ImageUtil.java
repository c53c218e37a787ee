package com.privetec.carinsurance.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.core.framework.netLib.FileCallBackLib;
import com.core.framework.netLib.NetLib;
import com.privetec.carinsurance.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a page's image (by URL or as Base64 data) to the app's folder and shows it in the gallery;
 * saves and compresses taken pictures.
 */
public class ImageUtil {

    /** Largest size of a compressed picture, in bytes. */
    private static final int MAX_SIZE = 2 * 1024 * 1024;

    public static void saveURLImage(final Activity activity, String url, String name) {
        if (TextUtils.isEmpty(url)) {
            AppUtil.showTaoToast(activity, "图片路径错误");
            return;
        }
        NetLib.getFile(url, activity, new FileCallBackLib(folder(activity), fileName(name)) {
            @Override
            public void onError(Exception e, int id) {
                AppUtil.showTaoToast(activity, "保存失败，请重试");
            }

            @Override
            public void onResponse(File response, int id) {
                saved(activity, response);
            }
        });
    }

    public static void saveBse64Image(Activity activity, String data, String name) {
        File file = new File(folder(activity), fileName(name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // a data URL ("data:image/png;base64,...") or the bare Base64 text
            out.write(Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            AppUtil.showTaoToast(activity, "保存失败，请重试");
            return;
        }
        saved(activity, file);
    }

    private static String folder(Activity activity) {
        return new FileUtils().createSDDir(activity.getString(R.string.app_name)).getAbsolutePath();
    }

    private static String fileName(String name) {
        return name.contains(".") ? name : name + ".png";
    }

    private static void saved(Activity activity, File file) {
        BitmapUtil.updatePhotoMedia(file, activity);
        AppUtil.showTaoToast(activity, R.string.save_to_album);
    }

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
