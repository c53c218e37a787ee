/*
 * Bridges a WebView's page script to native features: the @JavascriptInterface methods open web or
 * native screens, move through the WebView history, share, show PDFs behind a storage-permission
 * check, record audio or video, request location, save images and make two recording-related
 * server calls. Script calls arrive off the UI thread, so methods that touch the WebView or finish
 * the activity post their work with runOnUiThread. Helpers are created lazily and reused, and
 * pdfPath and pdfTitle hold a PDF request until permission is granted. The static waterNumber is
 * filled by a successful onStartRecording and read by saveOrderNumber, which sends an empty value
 * if that never happened.
 */
package com.privetec.carinsurance.listener;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.core.framework.net.NetworkWorker;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.mediaprojection.utils.MediaProjectionHelper;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.data.JsonDataModel;
import com.privetec.carinsurance.login.UserLoginActivity;
import com.privetec.carinsurance.share.ShareUtil;
import com.privetec.carinsurance.ui.CommonWebActivity;
import com.privetec.carinsurance.ui.RecordAudioActivity;
import com.privetec.carinsurance.ui.ShowPdfActivity;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.ImageUtil;
import com.privetec.carinsurance.utils.PermissionUtil;
import com.privetec.carinsurance.utils.VideoUtil;
import com.privetec.carinsurance.utils.pay.PayUtil;

public class JSInvokeJavaInterface {
    /**
     * Passing this as openType makes finishNativePage only step back in the WebView history; any
     * other value, including the constructor default 0, finishes the activity.
     */
    public static final int OPEN_TYPE_FRAGMENT = 1;

    /**
     * Host activity: it launches screens, runs work on the UI thread and is finished by the
     * navigation methods.
     */
    private Activity context;
    private WebView mWebView;
    private int mOpenType;
    /**
     * Built on first use by getmVideoUtil, so one listener serves every recording.
     */
    private VideoUtil mVideoUtil;
    private ShareUtil mShareUtil;

    /**
     * The first call builds a VideoUtil whose result runs callback('path','ogid') in the page. For
     * example, callback onVideo, path /a.mp4 and ogid 7 give onVideo('/a.mp4','7').
     */
    public VideoUtil getmVideoUtil() {
        if (mVideoUtil == null) {
            mVideoUtil = new VideoUtil(context, new VideoUtil.VideoListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onResult(String callback, String path, String ogid) {
                    String str = callback + "('" + path + "','" + ogid + "')";
                    // evaluateJavascript only exists from API 19, so older devices run the call
                    // through a javascript: URL instead.
                    if (Build.VERSION.SDK_INT < 19) {
                        mWebView.loadUrl("javascript:" + str);
                    } else {
                        // The value returned by the script is ignored.
                        mWebView.evaluateJavascript("javascript:" + str, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            });
        }
        return mVideoUtil;
    }

    public JSInvokeJavaInterface(Activity context, WebView webView) {
        // Defaults openType to 0, so finishNativePage closes the activity.
        this(context, webView, 0);
    }

    public JSInvokeJavaInterface(Activity context, WebView webView, int openType) {
        this.context = context;
        mWebView = webView;
        this.mOpenType = openType;
    }

    //内部页面打开
    @JavascriptInterface
    public void openDetail(String url) {
        // A null title is passed on to CommonWebActivity.
        CommonWebActivity.invoke(context, url, null);
    }

    @JavascriptInterface
    public void backWebPage() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gives the page back button the same effect as system back: step back in history
                // if possible, otherwise stop loading and close the screen.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mWebView.stopLoading();
                    context.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void nextWebPage() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.goForward();
            }
        });
    }

    @JavascriptInterface
    public void finishNativePage() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In fragment mode the host must stay open; at the start of history nothing
                // happens.
                if (mOpenType == OPEN_TYPE_FRAGMENT) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                } else {
                    mWebView.stopLoading();
                    context.finish();
                }
            }
        });
    }

    //通过Web页面调用原生页面并传入参数
    @JavascriptInterface
    public void onShare(String title, String sendData, String shareUrl, String imageUrl) {
        if (mShareUtil == null) {
            mShareUtil = new ShareUtil(context);
        }
        // Arguments are forwarded with imageUrl ahead of shareUrl.
        mShareUtil.onShare(title, sendData, imageUrl, shareUrl);
    }

    @JavascriptInterface
    public void openShare(String shareData) {
        // Stored in a static application field, so the payload outlives this bridge.
        HApplication.mWebShareData = shareData;
        if (context instanceof CommonWebActivity) { // its title bar now offers the share
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CommonWebActivity) context).setTitleText(null, null, R.drawable.icon_share, true);
                }
            });
        }
    }

    @JavascriptInterface
    public void gobackUserCenter() {
        // -1 is Activity.RESULT_OK.
        context.setResult(-1);
        context.finish();
    }

    @JavascriptInterface
    public void onWeixinPay() {}

    /**
     * If write-storage permission is missing, path and title are parked in fields and both storage
     * permissions are requested with code 1. The PDF then opens in the success callback. If
     * permission is already granted, it opens at once.
     */
    @JavascriptInterface
    public void showPdf(String path, String title) {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil(context) {
                @Override
                protected void requestPermissionsSuccess() {
                    ShowPdfActivity.invoke(context, pdfTitle, pdfPath);
                }

                @Override
                protected void requestPermissionsFail() {
                }

            };
            // Message text: the app name followed by a request to enable storage permission in
            // settings.
            permissionUtil.textTip = context.getResources().getString(R.string.app_name) + "需要存储权限，请在设置中开启";
        }

        if (ActivityCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Saved because the success callback runs later and reads these fields; a second
            // request before the grant replaces them.
            pdfPath = path;
            pdfTitle = title;
            permissionUtil.requestPermissions(1, permissions);
        } else {
            ShowPdfActivity.invoke(context, title, path);
        }
    }

    /**
     * The host activity must forward its permission results here, or the PDF never opens after the
     * grant. It does nothing if showPdf was never called.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionUtil != null) {
            permissionUtil.requestResponse(requestCode, permissions, grantResults);
        }
    }

    @JavascriptInterface
    public void onAppLogin(String loginFunName) {
        // Request code 1; the page's function name travels with the login request.
        UserLoginActivity.invokeForResultForWeb(context, loginFunName, 1);
    }

    //开始录制语音
    @JavascriptInterface
    public void setogwav(String callback, String ogid) {
        // Request code 11; ogid and the callback name are handed to the recording screen.
        RecordAudioActivity.invoke(context, ogid, callback,11);
    }

    //录制视频
    @JavascriptInterface
    public void setogvideo(String funcallback, String ogid) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Id and callback are set before recording starts.
                getmVideoUtil().setGoods_id(ogid, funcallback);
                getmVideoUtil().startVideo();
            }
        });
    }

    /**
     * This method is not annotated, so page script cannot call it; both payment results are
     * ignored.
     */
    public void onZhifubaoPay(String orderString) {
        PayUtil.wayToZFB(context, orderString, new PayUtil.PayListener() {
            @Override
            public void onResultSuccess(String result) {

            }

            @Override
            public void onResultFail(String error) {

            }
        });
    }

    //获取手机定位
    @JavascriptInterface
    public void onRequestLocation() {
        // Request code 22.
        AppUtil.requestLocation(context, 22);
    }

    @JavascriptInterface
    public void showNavigation(String title, String url) {
        CommonWebActivity.invoke(context, url, title);
    }

    @JavascriptInterface
    public void openPostResquest(String title, String url, String params) {
        // true selects POST; the params string is passed on unchanged.
        CommonWebActivity.invoke(context, url, title, params, true);
    }

    @JavascriptInterface
    public void openGetResquest(String url, String params) {
        // An empty params string is treated the same as none.
        if (TextUtils.isEmpty(params)) {
            params = null;
        }
        CommonWebActivity.invoke(context, url, null, params, false);
    }

    @JavascriptInterface
    public void onStartRecording() {
        // Template filled by text replacement, so appId "A" yields {"appId":"A"}.
        String json = "{\"appId\":\"${appid}\"}";
        json = json.replace("${appid}", AppUrls.getInstance().getAppId());
        NetworkWorker.getInstance().postJson(AppUrls.getInstance().POSTWATERNUMBER, json, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String data) {
                Log.e("===============", ""+data);
                Gson gson = new Gson();
                JsonDataModel jsonDataModel = gson.fromJson(data, JsonDataModel.class);
                // This checks the code field in the response body, not the code argument.
                if (jsonDataModel.getCode() == 200) {
                    // Kept for saveOrderNumber before the screen-capture service starts.
                    waterNumber = jsonDataModel.getData().getWaterNumber();
                    MediaProjectionHelper.getInstance().startService(context);
                } else {
                    Toast.makeText(context, jsonDataModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @JavascriptInterface
    public void onStopRecorderRecall() {
        MediaProjectionHelper.getInstance().stopMediaRecorder();
    }
    /**
     * Public and static so other classes can read the record id after a successful
     * saveOrderNumber.
     */
    public static String id;
    /**
     * Static so it is shared across bridge instances; null until onStartRecording succeeds.
     */
    private static String waterNumber;
    @JavascriptInterface
    public void saveOrderNumber(String orderNumber) {
        // Placeholders are replaced one by one. With appId A, waterNumber null and order X, the
        // body becomes {"appId":"A","waterNumber":"","thirdWaterNumber":"X","channel":"Android"}.
        String json = "{\"appId\":\"${appid}\",\"waterNumber\":\"$waterNumber\",\"thirdWaterNumber\":\"$thirdWaterNumber\",\"channel\":\"Android\"}";
        json = json.replace("${appid}", AppUrls.getInstance().getAppId());
        NetworkWorker.getInstance().postJson(AppUrls.getInstance().saveOrder, json.replace("$waterNumber", waterNumber == null ? "" : waterNumber)
                .replace("$thirdWaterNumber", orderNumber), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String data) {
                Log.e("===============", ""+data);
                Gson gson = new Gson();
                JsonDataModel jsonDataModel = gson.fromJson(data, JsonDataModel.class);
                if (jsonDataModel.getCode() == 200) {
                    id = jsonDataModel.getData().getId();
                    // The toast text means "bound successfully".
                    Toast.makeText(context, "成功绑定", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, jsonDataModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //保存图片
    @JavascriptInterface
    public void saveImage(String dataType, String nameStr, String dataBase64) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "1" treats the data as an image URL; any other value is
                // decoded as base64.
                if (dataType.equals("1")) {
                    ImageUtil.saveURLImage(context, dataBase64, nameStr);
                } else {
                    ImageUtil.saveBse64Image(context, dataBase64, nameStr);
                }
            }
        });
    }

    /**
     * Created on the first showPdf call and reused.
     */
    private PermissionUtil permissionUtil;
    private String pdfPath;
    private String pdfTitle;
    /**
     * Both storage permissions are requested together, though only write permission is checked.
     */
    private String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
