package com.privetec.carinsurance.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/** Asks for runtime permissions; the outcome comes to requestPermissionsSuccess / requestPermissionsFail. */
public abstract class PermissionUtil {

    /** Shown when a permission is refused. */
    public String textTip;

    private final Activity mActivity;
    private int mRequestCode;

    public PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    protected abstract void requestPermissionsSuccess();

    protected abstract void requestPermissionsFail();

    public void requestPermissions(int requestCode, String[] permissions) {
        mRequestCode = requestCode;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
                return;
            }
        }
        requestPermissionsSuccess();
    }

    /** Hand on the activity's onRequestPermissionsResult. */
    public void requestResponse(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (textTip != null) {
                    Toast.makeText(mActivity, textTip, Toast.LENGTH_SHORT).show();
                }
                requestPermissionsFail();
                return;
            }
        }
        requestPermissionsSuccess();
    }
}
