/*
 * Lazily created singleton that records once, at construction, whether the active network is
 * connected; the value is not read again afterwards.
 */
package com.core.framework.app.oSinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.core.framework.app.MyApplication;

/** The device's network environment, read when the singleton is made. */
public class SuNetEvn {

    private static SuNetEvn instance;

    private boolean mNetAvailable;

    private SuNetEvn() {
        // Needs MyApplication.onCreate to have run first, because getApplication returns null
        // until then.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        mNetAvailable = info != null && info.isConnected();
    }

    public static synchronized SuNetEvn getInstance() {
        if (instance == null) {
            instance = new SuNetEvn();
        }
        return instance;
    }
}
