package com.privetec.carinsurance.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.core.framework.netLib.FileCallBackLib;
import com.core.framework.netLib.NetLib;
import com.privetec.carinsurance.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a page's image (by URL or as Base64 data) to the app's folder and shows it in the gallery. */
public class ImageUtil {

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
}
