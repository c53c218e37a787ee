/*
 * Records a video with the system camera app, compresses it into a cache folder and uploads the
 * result, then passes the server's id and url to a listener. startVideo starts capture into a
 * timestamped file. The host activity must forward its onActivityResult here, and that sends the
 * recorded path to compress. If compression succeeds, the raw recording is deleted and the
 * compressed file is uploaded. If it fails, a dialog offers to upload the raw file or record
 * again. The values set through setGoods_id travel with the upload, and one shared loading dialog
 * covers both compression and upload.
 */
package com.privetec.carinsurance.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.iceteck.silicompressorr.VideoCompress;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class VideoUtil {
    private Activity mActivity;
    /**
     * Request code that onActivityResult matches to recognise the result of the capture intent
     * started here.
     */
    private final int REQUEST_CODE = 10;
    private VideoListener mVideoListener;
    private String goods_id = "";
    private String mFunCallBack;
    /**
     * Cache subfolder path ending in a separator, so file names are appended to it directly.
     */
    private String mFolder;
    private Dialog loadingDialog;
    /**
     * Path of the latest raw recording, read later by the compression, upload-original and
     * re-record handlers; each startVideo call overwrites it.
     */
    private String mFilePath;

    public VideoUtil(Activity activity, VideoListener listener) {

        mActivity = activity;
        mVideoListener = listener;
        mFolder = mActivity.getExternalCacheDir().getPath() + File.separator + "video" + File.separator;
        File fFolder = new File(mFolder);
        // The folder is created once here so that capture and compression output can be written
        // without further checks.
        if (!fFolder.exists())
            fFolder.mkdirs();
        loadingDialog = DialogUtil.getCenterDialog(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.load_doag, null));
        // Built once and reused; a tap outside cannot dismiss it while compression or upload runs.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * goods_id is sent as order_goods_id, and funCallBack is handed back unchanged in onResult;
     * set both before the upload starts.
     */
    public void setGoods_id(String goods_id, String funCallBack) {
        this.goods_id = goods_id;
        mFunCallBack = funCallBack;

    }

    public interface VideoListener {

        /**
         * funCallBack is the tag given to setGoods_id; audioId and url come from the server
         * response.
         */
        void onResult(String funCallBack, String audioId, String url);

    }

    public void startVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //限制视频大小(50M)
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50 * 1024 * 1024L);
        //限制视频质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 4);
        //限制视频时长（15分钟）
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15 * 60);
        // The file name comes from the current time to the second, with the pattern
        // yyyyMMdd_HHmmss.
        mFilePath = mFolder + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, "com.privetec.carinsurance.fileprovider", new File(mFilePath)));
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The data intent is not read because the camera writes to the EXTRA_OUTPUT path; a cancelled
     * capture or another request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            compress(mFilePath);
        }
    }

    /**
     * Copies in 1024-byte chunks and returns false for a directory on either side or on any
     * exception.
     */
    boolean copyFileTo(File resFile, File dstFile) {
        try {
            if (resFile.isDirectory() || dstFile.isDirectory()) {
                return false;
            }
            FileInputStream fosfrom = new FileInputStream(resFile);
            FileOutputStream fosto = new FileOutputStream(dstFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);
            }
            fosto.flush();
            fosto.close();
            fosfrom.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Shape of the data object in the upload response, which Gson fills from its id and url
     * fields.
     */
    private class PageData {
        String id;
        String url;
    }

    public void uploadVideoFile(final File file) {

        // The dialog is shown here as well because the upload-original path reaches this method
        // without compression's onStart.
        DialogUtil.showDialog(loadingDialog);
        ParamBuilder builder = new ParamBuilder();
        HttpRequester request = new HttpRequester();
        request.getParams().put("order_goods_id", goods_id);
        // Both values travel in the HttpRequester passed as the extra argument, while the URL
        // query is built from an empty ParamBuilder.
        request.getParams().put("ninsorderupfile", file);
        NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_AUDIO_VIDEO), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String content) {
                DialogUtil.dismissDialog(loadingDialog);
                // Success requires HTTP 200, status 1 and a non-null data object; every other case
                // shows a toast and skips the listener.
                if (status == 200) {
                    BaseObject<PageData> object = GsonParser.getInstance().parseToObj(content, PageData.class);
                    if (object != null && object.status == 1 && object.data != null) {
                        AppUtil.showToast(mActivity, TextUtils.isEmpty(object.msg) ? "上传成功" : object.msg);
                        mVideoListener.onResult(mFunCallBack, object.data.id, object.data.url);
                        if (file.exists()) {
                            file.deleteOnExit();
                        }
                    } else {
                        AppUtil.showToast(mActivity, object == null ? "上传失败" : object.msg);
                    }

                } else {
                    AppUtil.showToast(mActivity, "上传失败");
                }
            }
        }, new Object[]{request, "des"});

    }

    /**
     * Lets the host hide the shared loading dialog from outside the callbacks.
     */
    public void dismissDialog() {
        DialogUtil.dismissDialog(loadingDialog);
    }

    private void compress(String path) {
        // The compressed output gets its own timestamped name in the same folder.
        final String uriStr = mFolder + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
        // onProgress is left empty, so the loading dialog shows no percentage.
        VideoCompress.compressVideoLow(path, uriStr, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                DialogUtil.showDialog(loadingDialog);
            }

            @Override
            public void onSuccess() {
                // The raw recording is removed once compression succeeds, so only the compressed
                // copy remains to upload.
                File file = new File(mFilePath);
                if (file.exists()) file.delete();
                uploadVideoFile(new File(uriStr));
            }

            @Override
            public void onFail() {
                // The raw file is kept here so that the upload-original choice can still send it.
                DialogUtil.dismissDialog(loadingDialog);
                compressFail();
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    private void compressFail() {
        final Dialog dialog = DialogUtil.getCenterDialog(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_upload_record, null));
        TextView textContent = (TextView) dialog.findViewById(R.id.textContent);
        textContent.setText("视频压缩失败，请直接上传原视频或者重新拍摄");
        TextView textUpload = (TextView) dialog.findViewById(R.id.textUpload);
        textUpload.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_918E8E));
        textUpload.setText("上传原视频");
        textUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the uncompressed recording at mFilePath.
                uploadVideoFile(new File(mFilePath));
            }
        });

        TextView textRewrite = (TextView) dialog.findViewById(R.id.textRewrite);
        textRewrite.setText("重新拍摄");
        textRewrite.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
        textRewrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File file = new File(mFilePath);
                // The failed recording is deleted before startVideo picks a new path and
                // overwrites mFilePath.
                if (file.exists()) file.delete();
                startVideo();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        Point p = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(p);
        Window window = dialog.getWindow();
        // The dialog is shown only when it has a window to size.
        if (window != null) {
            // Width is four fifths of the screen width; for example, 1080 px gives 1080 * 4 / 5 =
            // 864.
            window.getAttributes().width = (int) (p.x * 4 / 5);
            dialog.show();
        }
    }
}
