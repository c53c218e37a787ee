/*
 * Stand-in for the AMap location SDK's client (com.amap.api.location), a device and vendor service
 * that can't be had here. startLocation delivers, on the main thread, the position set in the
 * settings (system properties) "amap.location.city" (default 长沙市), "amap.location.lat" and
 * "amap.location.lng"; an empty city gives a failed fix (error code 12).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted || mListener == null) {
                return;
            }
            String city = System.getProperty("amap.location.city", "长沙市");
            double lat = Double.parseDouble(System.getProperty("amap.location.lat", "28.187519"));
            double lng = Double.parseDouble(System.getProperty("amap.location.lng", "113.029713"));
            if (city.isEmpty()) {
                mListener.onLocationChanged(new AMapLocation(12, "", 0, 0));
            } else {
                mListener.onLocationChanged(new AMapLocation(0, mOption.isNeedAddress() ? city : "", lat, lng));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.post(mFix);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
