/*
 * Lets a subclass get an image from the camera or the gallery, usually square-cropped, and hands
 * it over through onTakePhoto. The sheet from showPhotoWindow either starts the camera after a
 * camera permission check or opens the gallery picker. Each activity result that returns OK passes
 * a storage permission check into showStorage, which either launches the crop activity or hands
 * the file to compressBmp. mFilePath and mUri carry state from the launch of an outside activity
 * to its result, so they are saved and restored with the instance state. Files of 2048 KB or more
 * are compressed on a worker thread, and the result comes back through mHandler.
 */
package com.privetec.carinsurance.base;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.core.framework.util.DialogUtil;
import com.core.framework.util.IOSDialogUtil;
import com.core.framework.util.IOSDialogUtil.OnSheetItemClickListener;
import com.core.framework.util.IOSDialogUtil.SheetItemColor;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.ImageUtil;
import com.privetec.carinsurance.utils.UriToString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 拍照/相册选图的基类，结果通过 onTakePhoto 回调。<br/>
 * 需要在 AndroidManifest 中配置 authorities 为 "com.privetec.carinsurance.fileprovider" 的 FileProvider。
 */
@RuntimePermissions
public abstract class BaseImgActivity extends BaseActivity {

    /**
     * Receives the result. From the crop path, bitmap is the decoded image and path is its saved
     * copy. From compressBmp, bitmap is null and path points to the original or compressed file.
     */
    public abstract void onTakePhoto(Bitmap bitmap, String path);

    /**
     * Request codes for startActivityForResult; showStorage also switches on them to decide which
     * result it is handling.
     */
    public final int TAKE_PHOTO = 1, TAKE_PICTURE = 2, TAKE_CROP = 3;

    /**
     * Output location of the crop activity, set in startPhotoZoom and read when TAKE_CROP returns.
     */
    private Uri mUri;
    /**
     * File written by the camera or resolved from the gallery; compressBmp reads it and may
     * overwrite it.
     */
    private String mFilePath;
    /**
     * Created on first use by compressBmp and nulled in onDestroy, so the worker thread then drops
     * its result.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so isDestroyed reports false on older releases from the start,
        // since the field begins as true.
        mIsDestroy = false;
        super.onCreate(savedInstanceState);
        // The camera or crop app can push this activity out of memory, so the paths needed for the
        // pending result are restored here.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("mFilePath");
            mUri = savedInstanceState.getParcelable("mUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFilePath", mFilePath);
        outState.putParcelable("mUri", mUri);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(final PermissionRequest request) {
        // Asks for the permission straight away without showing any explanation first.
        request.proceed();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void showNeverAskForCamera() {
        Toast.makeText(this, "您已经禁用拍照功能，请到系统设置开启权限", Toast.LENGTH_SHORT).show();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showRationaleForStorage(final PermissionRequest request) {
        request.proceed();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showNeverAskForStorage() {
        Toast.makeText(this, "您已经禁用存储功能，请到系统设置开启权限", Toast.LENGTH_SHORT).show();
    }

    public void showPhotoWindow(final String cropWidth) {
        showPhotoWindow();
    }

    public void showPhotoWindow() {
        new IOSDialogUtil(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", SheetItemColor.Black, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int witch) {
                        // Opens the camera only once CAMERA is granted; otherwise the dispatcher
                        // asks for it and calls showCamera from the permission result.
                        BaseImgActivityPermissionsDispatcher.showCameraWithCheck(BaseImgActivity.this);
                    }
                })

                .addSheetItem("本地获取", SheetItemColor.Black, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int witch) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        i.setType("image/*");
                        startActivityForResult(i, TAKE_PICTURE);
                    }
                })
                .show();
    }

    /**
     * Sends the result through the dispatcher so showStorage runs only with WRITE_EXTERNAL_STORAGE
     * granted; if it must be requested, the request code and data wait there until the user
     * answers.
     */
    public void showStorageWithCheck(BaseImgActivity target, int requestCode, Intent data) {
        BaseImgActivityPermissionsDispatcher.showStorageWithCheck(target, requestCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher resume the camera launch or the pending storage step after the
        // permission dialog closes.
        BaseImgActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void showCamera() {
        File path = new File(getFilesDir(), "images");
        if (!path.exists()) {
            //noinspection ResultOfMethodCallIgnored
            path.mkdirs();
        }
        File newFile = new File(path, new Date().getTime() + ".jpg");
        mFilePath = newFile.getPath();
        // The camera app gets a content URI from the FileProvider rather than a raw path into this
        // private directory.
        Uri uri = FileProvider.getUriForFile(BaseImgActivity.this, "com.privetec.carinsurance.fileprovider", newFile);

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(i, TAKE_PHOTO);
    }

    /**
     * The resultCode parameter holds the request code passed on from onActivityResult. While
     * isCropPhoto returns true, a photo or picked image goes to the crop activity at 100x100 and
     * is handled again when TAKE_CROP returns. Otherwise the file goes straight to compressBmp.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showStorage(int resultCode, Intent data) {
        Uri selectedImage;
        Bitmap bitmap;
        switch (resultCode) {
            case TAKE_PHOTO:
                if (isCropPhoto()) {
                    // The camera wrote to mFilePath, so the same FileProvider URI is built again
                    // for the crop app to read.
                    startPhotoZoom(FileProvider.getUriForFile(BaseImgActivity.this, "com.privetec.carinsurance.fileprovider", new File(mFilePath)), 100);
                } else {
                    compressBmp();
                }
                break;

            case TAKE_PICTURE:
                selectedImage = data.getData();
                if (isCropPhoto()) {
                    startPhotoZoom(selectedImage, 100);
                } else {
                    // Reached only when a subclass turns cropping off; turns the gallery URI into
                    // a file path for compressBmp.
                    mFilePath = UriToString.getPath(this, selectedImage);
                    compressBmp();
                }
                break;

            case TAKE_CROP:
                bitmap = null;
                InputStream in = null;
                try {
                    // mUri was set by startPhotoZoom and is restored from saved state if the
                    // activity was recreated in between.
                    in = getContentResolver().openInputStream(mUri);
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // If decoding fails or the copy cannot be saved, onTakePhoto is not called.
                if (bitmap != null) {
                    File cropFile = ImageUtil.saveImag(bitmap, new Date().getTime() + ".jpg");
                    if (cropFile != null) {
                        onTakePhoto(bitmap, cropFile.getAbsolutePath());
                    }
                }
                break;
        }
    }

    /**
     * Delivers mFilePath to onTakePhoto through mHandler, compressing the file first if it is 2048
     * KB or larger.
     */
    private void compressBmp() {
        if (mHandler == null)
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A result that arrives while the activity is closing is dropped.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    DialogUtil.dismissDialog(lodDialog);
                    setLoadingText("等待中...");
                    // what is 0 only when compression failed; obj then holds the uncompressed
                    // path, so the original is passed on.
                    if (msg.what == 0) {
                        AppUtil.showTaoToast(BaseImgActivity.this, "图片压缩失败，上传原图");
                    }

                    onTakePhoto(null, msg.obj.toString());
                }
            };

        // Drops any result still queued from an earlier call, so only the latest image is
        // delivered.
        mHandler.removeCallbacksAndMessages(null);
        Message msg = mHandler.obtainMessage();
        long length = new File(mFilePath).length();
        // A missing or empty file has length 0, so the user is asked to pick or shoot again and
        // nothing is delivered.
        if (length <= 0l) {
            Toast.makeText(this, "文件异常，请重新选择或者重拍", Toast.LENGTH_LONG).show();
            return;
        }
        // Integer division gives whole KB. For example, 2,097,151 bytes gives 2047 and is passed
        // on as is, while 3,145,728 bytes gives 3072 and is compressed.
        long size = length / 1024;
        if (size < 2048) {
            msg.what = 1;
            msg.obj = mFilePath;
            mHandler.sendMessage(msg);
        } else {
            setLoadingText("图片压缩中...");
            DialogUtil.showDialog(lodDialog);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Bitmap bmp = BitmapFactory.decodeFile(mFilePath);
                    File f = new File(mFilePath);
                    // Compresses into the same file, so on success the path stays the same but the
                    // content shrinks.
                    boolean isCompre = ImageUtil.compressBmpToFile(bmp, f);

                    // the activity may have been destroyed while compressing
                    Handler handler = mHandler;
                    if (handler == null) {
                        return;
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = isCompre ? 1 : 0;
                    msg.obj = isCompre ? f.getPath() : mFilePath;
                    handler.sendMessage(msg);
                }
            }.start();
        }

    }

    /**
     * Launches the system crop activity on uri with a 1:1 frame and a width-by-width output; for
     * example, 100 gives 100x100 pixels.
     */
    public void startPhotoZoom(Uri uri, int width) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop app read a FileProvider content URI and write its output.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例,这里设置的是正方形(长宽比为1:1)
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);
        // With return-data false, the crop is written to EXTRA_OUTPUT instead of coming back
        // inside the Intent.
        intent.putExtra("return-data", false);
        // Every crop writes to the same small.jpg in external storage, and showStorage saves the
        // decoded result under a new name.
        mUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, TAKE_CROP);
    }

    /**
     * Subclasses override this to skip cropping and receive the full image instead.
     */
    public boolean isCropPhoto() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results are ignored unless external storage is mounted, since the crop output is
            // written there.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            switch (requestCode) {
                case TAKE_PHOTO:
                case TAKE_PICTURE:
                case TAKE_CROP:
                    // All three results pass the storage permission check before showStorage
                    // handles them.
                    showStorageWithCheck(this, requestCode, data);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Clears queued results and nulls the handler, so a running compression thread finds
            // no handler and stops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mIsDestroy = true;
        super.onDestroy();
    }

    private boolean mIsDestroy = true;

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17, so older releases fall back to the flag
        // kept in onCreate and onDestroy.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }
        return mIsDestroy;
    }

    public void delFile(String filePath) {
        File f = new File(filePath);
        f.delete();
    }
}
