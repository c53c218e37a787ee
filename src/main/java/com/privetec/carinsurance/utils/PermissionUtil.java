/*
 * Subclasses supply the success and failure callbacks. The host calls requestPermissions and later
 * forwards its onRequestPermissionsResult to requestResponse. The pending code is kept in
 * mRequestCode between those two calls, so answers under other codes are ignored. It is reset once
 * an answer is handled, so the same answer arriving again is not reported twice.
 */
package com.privetec.carinsurance.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for runtime permissions under a request code; the host passes the system's answer to
 * requestResponse. A refusal the system will not ask again shows textTip (where to turn them on).
 */
public abstract class PermissionUtil {
    public String textTip;
    private final Activity mActivity;
    /**
     * -1 means that no request is pending.
     */
    private int mRequestCode = -1;

    public PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    protected abstract void requestPermissionsSuccess();

    protected abstract void requestPermissionsFail();

    public void requestPermissions(int requestCode, String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to ask for the whole array. If none is missing,
            // success is reported at once and no system dialog appears.
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                mRequestCode = requestCode;
                ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
                return;
            }
        }
        requestPermissionsSuccess();
    }

    public void requestResponse(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode) {
            return;
        }
        mRequestCode = -1;
        // The system sends empty results when the request was interrupted; that case counts as a
        // failure.
        if (grantResults.length == 0) {
            requestPermissionsFail();
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // After a refusal, false means the system will no longer ask, so the tip is shown.
                // On an ordinary first refusal it is true, and no tip appears.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                    AppUtil.showToast(mActivity, textTip);
                }
                // The first refused permission ends the check, so success requires that every one
                // was granted.
                requestPermissionsFail();
                return;
            }
        }
        requestPermissionsSuccess();
    }
}
