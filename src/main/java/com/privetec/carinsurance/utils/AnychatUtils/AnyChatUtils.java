/*
 * Runs a recorded AnyChat video session tied to a server-side order, driven by an HTTP API and
 * reporting back to a WebView page. A caller starts with insureSignInfo, which fetches a signature
 * and timestamp, logs in to the AnyChat server, asks the server for a trade number that
 * HApplication keeps, enters room "1", and then reports onComplete or onError through
 * OnCompleteCallback. Recording starts with openScreenRecord, follows the Activity through onPause
 * and onRestart, and ends with RecordingComplete. The listener set by VideoCompleteBakc then
 * registers the recorded file against the stored trade number and calls completeVideo() or
 * failureVideo() in the WebView. One shared instance keeps the Context, WebView and link-close
 * handler between these calls, and onDestroy tears the session down.
 */
package com.privetec.carinsurance.utils.AnychatUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.soltetra.anychat.AnyChatCoreRecord;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.login.AnyChatLoginEvent;
import com.soltetra.anychat.main.AnyChatCallbackEvent;
import com.soltetra.anychat.main.AnyChatInitOpt;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatLinkCloseEvent;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.record.AnyChatRecordOpt;
import com.soltetra.anychat.record.AnyChatRecordStreamOpt;
import com.soltetra.anychat.transfer.AnyChatFileOpt;
import com.soltetra.anychat.transfer.AnyChatFileUploadEvent;
import com.soltetra.anychat.transfer.AnyChatFileUploadOpt;
import com.soltetra.anychat.transfer.AnyChatUploadTask;
import com.soltetra.anychat.util.json.JSONObject;
import com.core.framework.util.StringUtil;
import com.google.gson.JsonObject;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.utils.AnychatUtils.manager.VideotapeManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AnyChatUtils {
    /**
     * Set by insureSignInfo. linkCloseEvent casts it to Activity, so it has to be an Activity
     * while that event is registered; onDestroy clears it.
     */
    private Context context;
    /**
     * Created lazily by getInstll and never reset, so every caller shares the fields below.
     */
    private static AnyChatUtils anyChatUtils;
    /**
     * Holds the upload task from the most recent onCommitFile call; each call replaces it.
     */
    private AnyChatUploadTask uploadTask;
    /**
     * Page that receives completeVideo() or failureVideo() from insertInsureFile; while it is
     * null, no page hears the result.
     */
    private WebView webView;

    /**
     * Registered in loginAnyChat just before sdkInit and unregistered once login succeeds or
     * disconnects, so it acts only while a login is pending; it then unregisters itself and closes
     * screen share, leaves the room and releases the SDK, in that order.
     */
    private AnyChatLinkCloseEvent linkCloseEvent = new AnyChatLinkCloseEvent() {
        @Override
        public void onLinkCloseStatus(int i, String s) {
            if (AnyChatSDK.getInstance() != null) {
                AnyChatSDK.getInstance().unregisterLinkCloseEvent(this);
                AnyChatSDK.getInstance().closeScreenShare(2, (Activity) context);
                AnyChatSDK.getInstance().leaveRoom();
                AnyChatSDK.getInstance().release();
            }
        }
    };

    public WebView getBaseWebActivity() {
        return webView;
    }

    public void setBaseWebActivity(WebView webActivity) {
        this.webView = webActivity;
    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static AnyChatUtils getInstll() {
        if (anyChatUtils == null) {
            anyChatUtils = new AnyChatUtils();
        }
        return anyChatUtils;
    }

    /**
     * First step of the session chain; the context is stored in the field so linkCloseEvent can
     * use it if the link drops during login.
     */
    public void insureSignInfo(final Context context, String appKey, final OnCompleteCallback onCompleteCallback) {
        this.context = context;
        ApiHelper.insureSignInfo(context, "numbertest", appKey, new OkHttpUtils.BaseCallback<JsonObject>() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                Log.e("======", "jsonObject received");
                String msg = null;
                boolean loginStarted = false;
                try {
                    if (jsonObject != null) {
                        // A missing or non-zero errorCode skips login and falls through to onError
                        // below.
                        if (jsonObject.has("errorCode") && jsonObject.get("errorCode").getAsInt() == 0) {
                            if (jsonObject.has("content")) {
                                // If content is not a JSON object, Gson's getAsJsonObject throws
                                // ClassCastException, which the catch below turns into onError.
                                JsonObject contentJson = jsonObject.getAsJsonObject("content");

                                if (contentJson != null) {
                                    // Stays 0 when the reply carries no timestamp, and that 0 is
                                    // then handed to loginAnyChat.
                                    long timestamp = 0;
                                    if (contentJson.get("timestamp") != null) {
                                        timestamp = contentJson.get("timestamp").getAsLong();
                                        SharedPreferencesUtils.save(context, "anychat_timestamp", timestamp);
                                        Log.e("======", "timestamp：" + timestamp);
                                    }
                                    String signStr = null;
                                    if (contentJson.get("sigstr") != null) {
                                        signStr = contentJson.get("sigstr").getAsString();
                                        // Preferences keep the URL-encoded signature, while
                                        // loginAnyChat receives the raw signStr.
                                        SharedPreferencesUtils.save(context, "anychat_sign_str", URLEncoder.encode(signStr));
                                        Log.e("======", "signStr received");
                                    }
                                    // Login starts only when errorCode is 0 and content is an
                                    // object; on any other reply onError is reported instead.
                                    loginAnyChat(context, signStr, timestamp, onCompleteCallback);
                                    // Set only after the call returns, so an exception inside
                                    // loginAnyChat, such as a non-numeric stored port, leaves it
                                    // false and ends in onError.
                                    loginStarted = true;
                                }
                            }
                        }
                        if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                            msg = jsonObject.get("msg").getAsString();
                        }
                    }
                    if (!TextUtils.isEmpty(msg)) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Either the login chain has started or the caller hears onError; this reply never
                // produces both.
                if (!loginStarted) {
                    onCompleteCallback.onError();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                onCompleteCallback.onError();
            }
        });
    }

    private void loginAnyChat(final Context context, String signStr, long timestamp, final OnCompleteCallback onCompleteCallback) {
        // Registered before sdkInit so that a link dropping before login finishes still releases
        // the SDK.
        AnyChatSDK.getInstance().registerLinkCloseEvent(linkCloseEvent);

        String ip = (String) SharedPreferencesUtils.get(context, "def_login_anychat_ip", "anychat-server.example");
        String port = (String) SharedPreferencesUtils.get(context, "def_login_anychat_port", "8906");
        String app_id = (String) SharedPreferencesUtils.get(context, "anychat_login_appid", "YOUR_ANYCHAT_APP_ID");
        Log.e("======", "IP：" + ip + " Port:" + port);

        // Integer.valueOf throws NumberFormatException when the stored port is not a whole number,
        // for example "89a6"; the exception reaches the try block in insureSignInfo and becomes
        // onError.
        AnyChatInitOpt anyChatInitOpt = new AnyChatInitOpt("numbertest", "numbertest", "", ip, Integer.valueOf(port), new AnyChatLoginEvent() {

            @Override
            public void onLogin(int r) {
                // ApiHelper's login flag is set here before the trade number is requested, and
                // cleared again in onDisconnect.
                ApiHelper.isLogin = true;
                // After login, linkCloseEvent no longer handles link closes; teardown then goes
                // through onDestroy.
                AnyChatSDK.getInstance().unregisterLinkCloseEvent(linkCloseEvent);
                Log.e("======", "获取流水单号");
                getTradeNo(context, onCompleteCallback);
            }

            @Override
            public void onDisconnect(AnyChatResult anyChatResult) {
                // A disconnect releases the SDK and clears the flag, but the OnCompleteCallback is
                // not called from here.
                AnyChatSDK.getInstance().unregisterLinkCloseEvent(linkCloseEvent);
                AnyChatSDK.getInstance().release();
                ApiHelper.isLogin = false;
                if (anyChatResult != null && !TextUtils.isEmpty(anyChatResult.errMsg)) {
                    Log.e("======", anyChatResult.errMsg);
                }
            }
        });
        // App id and signature are set only when non-empty, so a reply without sigstr leaves the
        // option unsigned.
        if (!TextUtils.isEmpty(app_id)) {
            anyChatInitOpt.setAppId(app_id);
        }
        if (!TextUtils.isEmpty(signStr)) {
            anyChatInitOpt.setSign(signStr);
        }
        // The SDK takes the timestamp as an int, so the (int) cast keeps only the low 32 bits of the
        // long; a seconds value fits, but a milliseconds value such as 1700000000000 would be
        // truncated to a different number.
        anyChatInitOpt.setTimeStamp((int) timestamp);
        // sdkInit starts the connection; onLogin or onDisconnect above brings the result back.
        AnyChatSDK.getInstance().sdkInit(anyChatInitOpt);
    }

    /**
     * Second step after login: asks the server to save an order and uses the returned id as the
     * trade number.
     */
    private void getTradeNo(final Context context, final OnCompleteCallback onCompleteCallback) {
        ApiHelper.saveInsureOrder(context, new OkHttpUtils.BaseCallback<JsonObject>() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                Log.e("======", "jsonObject：" + jsonObject);
                String msg = null;
                boolean entered = false;
                try {
                    if (jsonObject != null) {
                        if (jsonObject.has("errorCode") && jsonObject.get("errorCode").getAsInt() == 0) {
                            if (jsonObject.has("content")) {
                                // content has to convert to a long, such as 10025; any other value
                                // throws, is caught, and ends in onError.
                                long tradeId = jsonObject.get("content").getAsLong();
                                // Kept on the application object so VideoCompleteBakc and
                                // onCommitFile can later attach recordings to this trade number.
                                HApplication.getInstance().setTradeNo(tradeId);
                                Log.e("======", "tradeId：" + tradeId);
                                enterRoom(onCompleteCallback);
                                // Set straight after enterRoom, so from here on the room result
                                // alone decides between onComplete and onError.
                                entered = true;
                            }
                        }
                        if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                            msg = jsonObject.get("msg").getAsString();
                        }
                    }
                    Log.e("======", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!entered) {
                    onCompleteCallback.onError();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("======", "获取流水号异常");
                onCompleteCallback.onError();
            }
        });
    }

    private void enterRoom(final OnCompleteCallback onCompleteCallback) {
        // Joins room "1" with an empty second argument; only errCode 0 counts as success, and a
        // null result is treated as an error.
        AnyChatSDK.getInstance().enterRoom("1", "", new AnyChatCallbackEvent() {
            @Override
            public void onCallbackEvent(AnyChatResult anyChatResult, JSONObject jsonObject) {
                if (anyChatResult != null && anyChatResult.errCode == 0) {
                    onCompleteCallback.onComplete();
                } else {
                    onCompleteCallback.onError();
                }
            }
        });
    }

    /**
     * 开启屏幕录制
     */
    public void openScreenRecord(Context context) {

        // context has to be an Activity or the cast throws ClassCastException; mode 2 matches the
        // closeScreenShare(2, ...) calls in onPause, RecordingComplete and linkCloseEvent.
        AnyChatSDK.getInstance().openScreenShare(2, "", (Activity) context);
        startVideoRecord();
    }

    /**
     * Starts a stream-mode MP4 recording with a picture-in-picture layout, one stream entry and a
     * text overlay; the status the SDK returns is only logged.
     */
    public void startVideoRecord() {
        AnyChatRecordOpt opt = new AnyChatRecordOpt();
        opt.setMode(AnyChatRecordOpt.AnyChatRecordMode.BRAC_RECORD_STREAM_MODE);
        opt.setRecordlayout(AnyChatRecordOpt.AnyChatRecordLayoutType.BRAC_RECORD_LAYOUT_DOUBLE_PIP_VIEW);
        opt.setFileType(AnyChatRecordOpt.AnyChatRecordFileType.BRAC_RECORD_FILE_TYPE_MP4);
        opt.setFileName(StringUtil.getCurrentFormatTime());
        opt.setRecordClipMode(AnyChatRecordOpt.AnyChatRecordClipMode.BRAC_RECORD_CLIPMODE_AUTO);
        opt.setContent(AnyChatRecordOpt.AnyChatRecordContent.BRAC_RECORD_VIDEO);
        opt.setUserID(-1);
        // The stream list holds a single entry, stream index 1 placed at record index 0, with the
        // same user id -1 as opt.
        List<AnyChatRecordStreamOpt> list = new ArrayList<>();
        AnyChatRecordStreamOpt streamOpt = new AnyChatRecordStreamOpt();
        streamOpt.setUserID(-1);
        streamOpt.setStreamindex(1);
        streamOpt.setRecordindex(0);
        list.add(streamOpt);
        opt.setStreamlist(list);
        opt.setFontcolor("0x1678ee");
        // The overlay text is drawn at position (4, 2) in size 14, using the font file path taken
        // from HApplication.
        opt.setText("[timestamp]");
        opt.setTextPosx(4);
        opt.setTextPosy(2);
        opt.setUseserverTime(1);
        opt.setFontsize(14);
        opt.setFontfile(HApplication.getInstance().getRecordFrontPath());

        // Recording events go to the event object handed out by VideotapeManager, the same manager
        // that VideoCompleteBakc registers its listener with and onDestroy clears.
        Log.e("======", "录像状态：" + AnyChatCoreRecord.getInstance().startRecord(opt, VideotapeManager.getInstance().getRecordEvent()));
    }

    /**
     * activity生命周期
     */
    public void onPause(Context context) {
        // Screen share is turned off while the Activity is paused; onRestart turns it back on with
        // the same mode 2.
        if (AnyChatSDK.getInstance() != null) {
            AnyChatSDK.getInstance().closeScreenShare(2, (Activity) context);
        }
    }

    public void onRestart(Context context) {
        if (AnyChatSDK.getInstance() != null) {
            AnyChatSDK.getInstance().openScreenShare(2, "", (Activity) context);
        }
    }

    /**
     * Finishes the recording first and then stops screen share; the finished file arrives through
     * the listener set in VideoCompleteBakc.
     */
    public void RecordingComplete(Context context) {
        AnyChatSDK.getInstance().completeRecord();
        AnyChatSDK.getInstance().closeScreenShare(2, (Activity) context);
    }

    /**
     * Clears the record listener, unregisters linkCloseEvent, leaves the room and releases the
     * SDK; context and webView are nulled so the shared instance stops referring to the finished
     * Activity and page.
     */
    public void onDestroy() {
        VideotapeManager.getInstance().clearRecordEvent();
        if (AnyChatSDK.getInstance() != null) {
            AnyChatSDK.getInstance().unregisterLinkCloseEvent(linkCloseEvent);
            AnyChatSDK.getInstance().leaveRoom();
            AnyChatSDK.getInstance().release();
        }
        this.context = null;
        this.webView = null;
    }

    /**
     * Registers the listener that turns a finished recording into a server record against the
     * current trade number.
     */
    public void VideoCompleteBakc(final Context context) {
        VideotapeManager.getInstance().registerRecordEvent(new VideotapeManager.RecordEventListener() {
            @Override
            public void onRecordDone(JSONObject jsonObject) {
                // An empty reply, or a reply without filePath, shows a failure Toast and stops
                // there.
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    String filePath = jsonObject.optString("filePath");
                    if (TextUtils.isEmpty(filePath)) {
                        Toast.makeText(context, "录制失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("======", "onRecordDone: " + jsonObject.toString());
                    // elapse is passed on as the duration and startTime as the timestamp.
                    long duration = jsonObject.optLong("elapse");//录像时长
                    String timeStamp = jsonObject.optString("startTime");
                    // The local file path goes straight to insertInsureFile together with the
                    // trade number stored by getTradeNo; context has to be an Activity for this
                    // cast.
                    insertInsureFile((Activity) context, HApplication.getInstance().getTradeNo(), filePath, duration, timeStamp);
                } else {
                    Toast.makeText(context, "录制失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void onRecordTimeOut() {
                Log.e("======", "录制超时");
                // A timeout only releases the journal; no page callback is made.
                AnyChatJournal.release();
            }
        });
    }

    /**
     * Uploads a local recording through the SDK, and when the reply carries a TempFilePath,
     * deletes the local file and registers the server path with insertInsureFile.
     */
    private void onCommitFile(final Activity activity, final String strFilePath, final long duration, final String timeStamp) {
        if (!TextUtils.isEmpty(strFilePath)) {
            if (AnyChatSDK.getInstance() == null) {
                return;
            }

            // File options are initialised on the SDK before the upload task is created from
            // fileOpt.
            AnyChatSDK.getInstance().initFileOpt(new AnyChatFileOpt());

            AnyChatFileUploadOpt fileOpt = new AnyChatFileUploadOpt();
            fileOpt.setLocalPath(strFilePath);
            fileOpt.setIntervalTime(1);

            uploadTask = (AnyChatUploadTask) AnyChatSDK.getInstance().createFileUploadTask(fileOpt, new AnyChatFileUploadEvent() {
                @Override
                public void onFileUploadDone(final AnyChatResult anyChatResult, JSONObject jsonObject) {
                    // The result is handled on the UI thread because this handler shows Toasts.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (anyChatResult != null) {
                                if (anyChatResult.errCode == 0) {
                                    if (jsonObject != null) {
                                        AnyChatCoreSDK.SetSDKOptionString(135, "OnCommitFile FileUploadDone:" + jsonObject.toString());
                                        // A successful upload without a TempFilePath shows nothing
                                        // and keeps the local file.
                                        if (!TextUtils.isEmpty(jsonObject.optString("TempFilePath"))) {
                                            Toast.makeText(activity, "录像文件上传成功", Toast.LENGTH_LONG).show();

                                            // 上传成功后删除本地文件
                                            FileUtils.deleteRecordFile(strFilePath);
                                            // The local copy is already gone here, so the trade
                                            // number is linked to the server-side TempFilePath
                                            // instead.
                                            insertInsureFile(activity, HApplication.getInstance().getTradeNo(), jsonObject.optString("TempFilePath"), duration, timeStamp);
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity, anyChatResult.errMsg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void OnTaskStatusChanged(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        // Each status change is also written into SDK option 135 together with the
                        // JSON text.
                        AnyChatCoreSDK.SetSDKOptionString(135, "OnCommitFile TaskStatusChanged:" + jsonObject.toString());
                        int status = jsonObject.optInt("status");
                        if ((2 == status)) {
                            double process = jsonObject.getDouble("process");
                        }
                    }
                }
            });
            // start is called only when the SDK returned an upload task.
            if (uploadTask != null) {
                uploadTask.start();
            }
        }
    }


    /**
     * Links a file to a trade number on the server, reports the outcome to the page, and releases
     * the journal whatever the outcome.
     */
    private void insertInsureFile(final Context context, long tradeNo, String filePath, long duration, String timeStamp) {
        ApiHelper.insertInsureFile(context, tradeNo, filePath, timeStamp, duration, new OkHttpUtils.BaseCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                String msg = null;
                if (jsonObject != null) {
                    if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                        msg = jsonObject.get("msg").getAsString();
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                Log.e("======", "insertInsureFile onSuccess");
                // Only an explicit non-zero errorCode counts as a rejection:
                // {"errorCode":3,"msg":"x"} shows x and calls failureVideo(), while {"msg":"ok"}
                // or a null reply calls completeVideo().
                boolean rejected = jsonObject != null && jsonObject.has("errorCode") && jsonObject.get("errorCode").getAsInt() != 0;
                if (webView != null) {
                    webView.loadUrl(rejected ? "javascript:failureVideo()" : "javascript:completeVideo()");
                }
                AnyChatJournal.release();
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("======", "insertInsureFile onFailure");
                if (webView != null) {
                    // A network failure always reports failureVideo() to the page.
                    webView.loadUrl("javascript:failureVideo()");
                }
                AnyChatJournal.release();
            }
        });
    }

    /**
     * Sends the number to the server and only shows the reply's msg or the failure message; no
     * callback reports the outcome.
     */
    public void bindInsureNo(final Context context, String insureNo) {
        ApiHelper.bindInsureNo(context, insureNo, new OkHttpUtils.BaseCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                String msg = null;
                if (jsonObject != null) {
                    if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                        msg = jsonObject.get("msg").getAsString();
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls onRequestBack when errorCode is 0 and content holds insureNo. A failing errorCode with
     * a msg, an exception or a network failure calls onError. A null reply, errorCode 0 without
     * insureNo, or a failing errorCode without msg calls neither.
     */
    public void getInsureNumber(final Context context, final onGetInsureNo callback) {
        ApiHelper.getInsureNumber(context, new OkHttpUtils.BaseCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                Log.e("======", "jsonObject：" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("errorCode") && jsonObject.get("errorCode").getAsInt() == 0) {
                            if (jsonObject.has("content")) {
                                JsonObject contentJson = jsonObject.getAsJsonObject("content");
                                if (contentJson != null) {
                                    if (contentJson.get("insureNo") != null) {
                                        String insureNo = contentJson.get("insureNo").getAsString();
                                        Log.e("======", "insureNo：" + insureNo);
                                        callback.onRequestBack(insureNo);
                                    }
                                }
                            }
                        } else if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                            String msg = jsonObject.get("msg").getAsString();
                            callback.onError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError();
                        Toast.makeText(context, "获取后台返回的错误信息", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("======", "getInsureNumber onFailure");
                callback.onError();
            }
        });
    }

    /**
     * Each getInsureNumber request triggers at most one of these methods, depending on the reply.
     */
    public interface onGetInsureNo {
        void onRequestBack(String insureNo);

        void onError();
    }

    /**
     * onComplete comes only from a successful enterRoom, and onError from any failed step of the
     * chain that insureSignInfo starts.
     */
    public interface OnCompleteCallback {
        void onComplete();

        void onError();
    }


}
