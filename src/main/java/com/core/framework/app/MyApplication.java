package com.core.framework.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.core.framework.net.NetworkWorker;

/**
 * Application base of the framework: the busy transaction runs at once on the main thread, the back
 * transaction on a worker thread, then the service check.
 */
public abstract class MyApplication extends Application {

    private static MyApplication sApplication;

    public static MyApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        doBusyTransaction();
        new Thread(new Runnable() {
            @Override
            public void run() {
                doBackTransaction();
            }
        }).start();
        checkService();
    }

    /** Work that may run off the main thread (device info, local database). */
    public abstract void doBackTransaction();

    /** Work needed before anything else runs (global state, SDKs). */
    public abstract void doBusyTransaction();

    public abstract void checkService();

    /** Called by NetworkWorker when a request is answered with HTTP 401. */
    public abstract void net401(String url, String method, Object param, Object[] defaultValues, NetworkWorker.ICallback callback);

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
