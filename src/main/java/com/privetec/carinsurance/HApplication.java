/*
 * Application subclass that starts the X5 web engine, a crash-log writer and a global HTTP
 * loading-dialog listener when the process is created, then holds the app's session state: access
 * token, session id, login flag, trade number and record path. Token, session id and login flag
 * are cached in fields and loaded lazily from PreferencesUtils; setToken and setLoginStatus also
 * write back to preferences. The static instance is assigned only in doBusyTransaction, so
 * getInstance returns null until that override has run. net401 logs in again through SXApi for one
 * base URL and replays the failed request.
 */
package com.privetec.carinsurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.core.framework.app.MyApplication;
import com.core.framework.app.devInfo.ScreenUtil;
import com.core.framework.app.oSinfo.SuNetEvn;
import com.core.framework.net.CustomOkHttpUtils;
import com.core.framework.net.NetworkWorker;
import com.core.framework.net.callback.ResponseListener;
import com.core.framework.netLib.GobalData;
import com.core.framework.store.DB.beans.Preferences;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.mine.SXApi;
import com.privetec.carinsurance.service.RegionService;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import org.litepal.LitePal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class HApplication extends MyApplication {

    public static String mWebShareData = "";

    /**
     * Empty means not loaded yet; getToken and getHtmlToken fill it from the
     * AppStatic.ACCESS_TOKEN preference on first use.
     */
    private String token = "";

    private long tradeNo;

    /**
     * Empty until getSession_id reads the "session_id" preference, or a random UUID is generated
     * by refreshSessionid.
     */
    private String session_id = "";

    /**
     * Assigned in doBusyTransaction, not in onCreate, so it stays null before that call.
     */
    private static HApplication instance;

    private String recordFrontPath;

    public String push_regestion_id;

    /**
     * Passed to QbSdk.initX5Environment; both hooks are empty, so the X5 initialization result is
     * not acted on.
     */
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean b) {

        }

        @Override
        public void onCoreInitFinished() {
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // The crash handler is installed after super.onCreate and the X5 call, so exceptions
        // thrown before this line are not written to the log file.
        onGetErroLog();
        initHttp();
    }

    public static HApplication getInstance() {
        return instance;
    }

    public String getRecordFrontPath() {
        return recordFrontPath;
    }

    public void setRecordFrontPath(String recordFrontPath) {
        this.recordFrontPath = recordFrontPath;
    }

    public long getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(long tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public void doBackTransaction() {
        ScreenUtil.setContextDisplay(this);
        initDatabase();
    }

    @Override
    public void doBusyTransaction() {
        // getInstance returns null until this assignment runs.
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //进入app后 进行登录状态判断及保留sessionid的获取
        getLoginStatus();
        getSession_id();

        if (AppStatic.getInstance().isLogin) {
            AppStatic.getInstance().setmUserInfo(AppStatic.getInstance().getUser());
        }

        // Throwable is caught so that even an Error from SuNetEvn does not stop startup.
        try {
            SuNetEvn.getInstance();
        } catch (Throwable t) {
            // 初始化失败时忽略
        }

        JPushInterface.init(this);
        // The registration id is cached under "registerId"; when JPush returns an empty id, the
        // stored empty value makes the next launch ask JPush again.
        if (TextUtils.isEmpty(PreferencesUtils.getString("registerId"))) {
            AppStatic.registerId = JPushInterface.getRegistrationID(getApplicationContext());
            PreferencesUtils.putString("registerId", AppStatic.registerId);
        } else {
            AppStatic.registerId = PreferencesUtils.getString("registerId");
        }

    }

    /**
     * Writes to preferences as well as the field, so the token survives restarts.
     */
    public void setToken(String token) {
        this.token = token;
        PreferencesUtils.putString(AppStatic.ACCESS_TOKEN, token);
    }

    private void initDatabase() {
        // The Preferences singleton is created before LitePal.initialize.
        Preferences.getInstance();
        LitePal.initialize(this);
    }

    public void refreshSessionid() {
        // Only the field changes; the new id is not written to the "session_id" preference.
        session_id = UUID.randomUUID().toString();
    }

    /**
     * Preferences are read only while the field is empty, so a value later written there by other
     * code is not seen unless it comes through setToken.
     */
    public String getToken() {
        if (TextUtils.isEmpty(this.token)) {
            this.token = PreferencesUtils.getString(AppStatic.ACCESS_TOKEN);
        }

        return this.token;
    }

    /**
     * Loads the token the same way as getToken, then percent-encodes it for use in a URL; for
     * example "a b+c" becomes "a%20b%2Bc".
     */
    public String getHtmlToken() {
        if (TextUtils.isEmpty(this.token)) {
            this.token = PreferencesUtils.getString(AppStatic.ACCESS_TOKEN);
        }
        return Uri.encode(token);
    }

    /**
     * Unlike setToken, this does not persist the value.
     */
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    /**
     * Falls back from the field to the stored preference; if AppUtil.isNull still reports no id,
     * the user is marked logged out and a fresh UUID is used.
     */
    public String getSession_id() {
        if (TextUtils.isEmpty(this.session_id)) {
            this.session_id = PreferencesUtils.getString("session_id");
        }
        if (AppUtil.isNull(this.session_id)) {
            setLoginStatus(false);
            refreshSessionid();
        }
        return this.session_id;
    }

    /**
     * Besides returning the stored flag, this overwrites AppStatic.isLogin with it.
     */
    public boolean getLoginStatus() {
        AppStatic.getInstance().isLogin = PreferencesUtils.getBoolean("isLogin");
        return AppStatic.getInstance().isLogin;
    }

    public void setLoginStatus(boolean isLogin) {
        PreferencesUtils.putBoolean("isLogin", isLogin);
        AppStatic.getInstance().isLogin = isLogin;
    }

    private void onGetErroLog() {

        // The previous default handler is captured before replacement so it still receives the
        // exception after the log is written.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                long currentTime = System.currentTimeMillis();
                // Each entry is a timestamp line, the exception message, then the full stack
                // trace.
                String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(currentTime));
                StringBuilder builder = new StringBuilder(time).append(":\n");
                builder.append(e.getMessage()).append("\n");
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                builder.append(writer.toString());
                String logcat = builder.toString();
                String dirPath = new FileUtils().createSDDir(getString(R.string.app_name)).getAbsolutePath();
                File file = new File(dirPath, "日志.txt");
                try {
                    // FileWriter opens in append mode, so entries from successive crashes build up
                    // in the same file.
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                    bufferedWriter.append(logcat);
                    bufferedWriter.newLine();
                    bufferedWriter.close();
                } catch (IOException e1) {
                    // A write failure is only printed; the previous handler is still called below.
                    e1.printStackTrace();
                }
                defaultHandler.uncaughtException(t, e);
            }
        });
    }

    private void initHttp() {
        // Only dealProgressView acts: it shows or hides the loading dialog when the object is a
        // BaseActivity and ignores any other object; onResponseUi returns false for every message.
        CustomOkHttpUtils.setResponseUiListener(new ResponseListener() {
            @Override
            public void dealProgressView(Object activity, boolean showFlag, boolean isGetData) {
                if(activity instanceof BaseActivity){
                    if (showFlag) {
                        ((BaseActivity) activity).showLoadingDialog();
                    }else{
                        ((BaseActivity) activity).closeLoadingDialog();
                    }
                }
            }

            @Override
            public void dealFailedView(Object activity, boolean isShow, View.OnClickListener listener) {

            }

            @Override
            public void dealRequestTag(Object activity, boolean add, String tag) {

            }

            @Override
            public boolean onResponseUi(final int msgId, final String rspJson) {
                return false;
            }
        });
    }

    public void uploadRegistrationId(String registrationId) {
        // Sends the id as the "rid" GET parameter to URL_USER_INFO; the response is ignored.
        ParamBuilder builder = new ParamBuilder();
        builder.append("rid", registrationId);
        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_USER_INFO), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String json) {

            }
        });
    }

    @Override
    public void checkService() {
        // 地区数据未保存时下载
        if (!PreferencesUtils.getBoolean("region_has")) {
            startService(new Intent(this, RegionService.class));
        }
    }

    @Override
    public void net401(String url, String method, Object param, Object[] defaultValues, NetworkWorker.ICallback photoCallback) {
        // Only URLs starting with BASE_URL_NEW are handled; for any other URL, or a null URL,
        // nothing is retried.
        if (url != null) {
            if (url.startsWith(AppUrls.BASE_URL_NEW)) {
                // The cached TOKEN_SX is cleared before logging in again; the request is replayed
                // only from onLoginSuc.
                GobalData.TOKEN_SX = "";
                SXApi.Companion.onLoginOrganization(null, null, new SXApi.SXApiLoginListener() {
                    @Override
                    public void onLoginSuc() {
                        // The comparison is case-sensitive, so only exactly "GET" replays as a
                        // GET; any other method is posted.
                        if (TextUtils.equals(method, "GET")) {
                            if (param == null && defaultValues == null) {
                                NetworkWorker.getInstance().get(url, photoCallback);
                            } else if (param != null) {
                                // param must be a HashMap<String, String>, otherwise the cast
                                // throws; a new random UUID string is passed with it.
                                NetworkWorker.getInstance().get(url, (HashMap<String, String>) param, java.util.UUID.randomUUID().toString(), photoCallback);
                            } else {
                                NetworkWorker.getInstance().get(url, photoCallback, defaultValues);
                            }
                        } else {
                            // For a POST, param is not forwarded; when both param and
                            // defaultValues are null an empty array is sent.
                            if (param == null && defaultValues == null) {
                                NetworkWorker.getInstance().post(url, photoCallback, new Object[0]);
                            } else {
                                NetworkWorker.getInstance().post(url, photoCallback, defaultValues);
                            }
                        }
                    }
                });
            }
        }
    }
}
