/*
 * Runs a screen-recording session that is tied to an order and ends by uploading the recorded
 * video. onStartRecording asks the server for a water number and, on code 200, starts the
 * projection service; the host activity's result goes to onActivityResult, which creates the
 * virtual display and starts MediaRecorder. saveOrderNumber binds the water number to a
 * third-party number and keeps the returned id. When a recording succeeds, its file goes to
 * SbmitVideo, which hashes it, uploads it under that id, and reports through the stored listener
 * and through toasts posted on the handler. One shared instance holds the context, water number,
 * id and last upload response, so setContext must be called first.
 */
package com.privetec.carinsurance.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import com.core.framework.develop.LogUtil;
import com.core.framework.net.NetworkWorker;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.mediaprojection.interfaces.MediaRecorderCallback;
import com.iceteck.silicompressorr.mediaprojection.service.MediaProjectionService;
import com.iceteck.silicompressorr.mediaprojection.utils.MediaProjectionHelper;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.data.JsonDataModel;
import com.privetec.carinsurance.listener.JSInvokeJavaInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class MediaprojectionUtils {
    private static MediaprojectionUtils mediaprojectionUtils;
    private Context context;
    private String waterNumber;
    private  String id;
    /**
     * Turns upload outcomes into toasts: 123 is a network error, 124 a success, 125 a server
     * rejection. The no-argument Handler constructor binds to the looper of the thread that first
     * builds the singleton, so network callbacks post their toasts there.
     */
    private Handler handler=new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 123:
                    AppUtil.showToast(context,"视频上传失败请重试");
                    break;
                case 124:
                    AppUtil.showToast(context,"视频提交成功");
                    break;
                case 125:
                    // Reads the field that SbmitVideo's response callback sets just before it
                    // sends 125.
                    AppUtil.showToast(context,gsondata.getMessage());
                    break;
            }
        }
    };
    /**
     * Creates the shared instance lazily on the first call, and every later call returns that same
     * object with its stored state.
     */
    public static MediaprojectionUtils getInstance() {
        if (mediaprojectionUtils== null)
            mediaprojectionUtils= new MediaprojectionUtils();
        return mediaprojectionUtils;
    }
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 点击事件
     */
    public void onStartRecording() {
        // Builds the body by placeholder replacement, so an appId of "abc" gives {"appId":"abc"}.
        String str = "{\"appId\":\"${appid}\"}".replace("${appid}",AppUrls.getInstance().getAppId());
        NetworkWorker.getInstance().postJson(AppUrls.POSTWATERNUMBER, str, new NetworkWorker.ICallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(int code, String json) {
                Log.e("===============","" + json);
                JsonDataModel gsondata = new Gson().fromJson(json, JsonDataModel.class);
                // Stores the water number for a later saveOrderNumber call. The context must be an
                // Activity here, because it is cast to start the service.
                if (gsondata.getCode() == 200) {
                    waterNumber = gsondata.getData().getWaterNumber();
                    MediaProjectionHelper.getInstance().startService((Activity) context);
                } else {
                    Toast.makeText(context, gsondata.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取activity返回值
     * MediaProjection 的 createVirtualDisplay 方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the permission result to the helper. Recording begins only when the helper
        // calls start after the display exists.
        MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true, context, new MediaProjectionService.OnCreateVirtualDisplayBack() {
            @Override
            public void start() {
                doMediaRecorderStart();
            }
        });
    }

    /**
     * MediaRecorder 录屏
     */
    private void doMediaRecorderStart() {
        MediaProjectionHelper.getInstance().startMediaRecorder(new MediaRecorderCallback() {
            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                LogUtil.i("MediaRecorder onSuccess: " + file.getAbsolutePath());
                // Uploads the finished file at once, so each successful recording triggers one
                // upload.
                SbmitVideo(file);
            }

            @Override
            public void onFail() {
                super.onFail();
                LogUtil.e("MediaRecorder onFail");
            }
        });
    }
    /**
     * Reports the saveOrderNumber result: success after the id is stored, error with the server
     * message.
     */
    public interface onsaveOrderSuccessBack{
        void onSaveOrderSuccessBace();
        void onSaveOrderError(String str);
    }
    /**
     * 绑定waterNumber
     *
     * @param thirdWaterNumber
     */
    public void saveOrderNumber(String thirdWaterNumber,onsaveOrderSuccessBack callback) {
        // Fills the three placeholders in turn. A null waterNumber becomes an empty string, but a
        // null thirdWaterNumber makes String.replace throw a NullPointerException.
        String str = "{\"appId\":\"${appid}\",\"waterNumber\":\"$waterNumber\",\"thirdWaterNumber\":\"$thirdWaterNumber\",\"channel\":\"Android\"}"
                .replace("${appid}",AppUrls.getInstance().getAppId())
                .replace("$waterNumber",waterNumber==null?"":waterNumber)
                .replace("$thirdWaterNumber", thirdWaterNumber);
        NetworkWorker.getInstance().postJson(AppUrls.saveOrder, str,new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String json) {
                Log.e("===============","" + json);
                JsonDataModel gsondata = new Gson().fromJson(json, JsonDataModel.class);
                if(gsondata.getCode()==200){
                    // Keeps the order id, which SbmitVideo sends as bizKey.
                    id=gsondata.getData().getId();
                    Toast.makeText(context, "成功绑定", Toast.LENGTH_SHORT).show();
                    callback.onSaveOrderSuccessBace();
                }else{
                    callback.onSaveOrderError(gsondata.getMessage());
                }
            }
        });
    }
    /**
     * Last upload response, kept so the handler can show its message for case 125.
     */
    private JsonDataModel gsondata;
    public void SbmitVideo(File mFile ) {
        // The dialog cannot be cancelled, so it stays until a response or an error closes it.
        Dialog mDialog=loadDialogUtils.createLoadingDialog(context,"视频上传中...");
        mDialog.setCancelable(false);
        Map<String, String> strData = new HashMap();
        // Uses JSInvokeJavaInterface.id when saveOrderNumber has not stored an id in this
        // instance.
        strData.put("bizKey", id == null ? JSInvokeJavaInterface.id : id);
        strData.put("bizType", "backtracking_video");
        strData.put("fileName", mFile.getName());
        strData.put("fileMd5", getMD5Three(mFile.getAbsolutePath()));
        NetworkWorker.getInstance().uploadFile(AppUrls.uploadAndUpdate,mFile,strData,new NetworkWorker.VideoICallback(){
            @Override
            public void onResponse(int code, String json) {
                Log.e("******json",""+json);
                Gson gson=new Gson();
                gsondata=gson.fromJson(json, JsonDataModel.class);
                // Closes the dialog before branching, so it closes on both success and server
                // failure.
                loadDialogUtils.closeDialog(mDialog);
                if(gsondata.getCode()==200){
                    if(onUploadVideo!=null) onUploadVideo.uploadvideoSuccess();
                    handler.sendEmptyMessage(124);
                }else{
                    if(onUploadVideo!=null) onUploadVideo.uploadvideoErroe();
                    handler.sendEmptyMessage(125);
                }
            }

            @Override
            public void onError() {
                loadDialogUtils.closeDialog(mDialog);
                if(onUploadVideo!=null) onUploadVideo.uploadvideoErroe();
                handler.sendEmptyMessage(123);
            }
        });
    }

    /**
     * Hashes the file in 8192-byte chunks and returns the MD5 as hex. Because BigInteger drops
     * leading zeros, a digest starting with byte 0x0f gives a string starting with "f", shorter
     * than 32 characters. If reading fails, bigInt stays null and the return throws.
     */
    public static String getMD5Three(String str){
        BigInteger bigInt = null;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            File f = new File(str);
            FileInputStream fis = new FileInputStream(f);

            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            fis.close();
            byte[] bytes = md.digest();
            bigInt = new BigInteger(1, bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bigInt.toString(16);
    }
    /**
     * 录屏停止方法
     * MediaRecorder 停止录制
     */
    public void doMediaRecorderStop() {
        // Unlike onStopRecorderRecall, this stops recording without registering an upload
        // listener.
        MediaProjectionHelper.getInstance().stopMediaRecorderNoCallBack();
    }
    /**
     * 录屏销毁服务
     */
    public void doServiceStop(Context context) {
        MediaProjectionHelper.getInstance().stopService(context);
    }

    /**
     * Stays null until onStopRecorderRecall sets it, so SbmitVideo checks it before each call.
     */
    private onUploadVideo onUploadVideo;
    public interface onUploadVideo{
        void uploadvideoSuccess();
        void uploadvideoErroe();
    }
    public void onStopRecorderRecall(onUploadVideo callback) {
        // Sets the listener before stopping, so it is already in place when the upload that
        // follows the recording reports its result.
        this.onUploadVideo=callback;
        MediaProjectionHelper.getInstance().stopMediaRecorder();
    }

}
