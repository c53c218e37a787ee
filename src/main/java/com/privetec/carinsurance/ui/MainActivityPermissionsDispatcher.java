/*
 * Runs MainActivity.showPermissions only once four runtime permissions are held.
 * showPermissionsWithCheck calls it at once if all are granted, otherwise asks for them under
 * request code 10. The activity must pass its permission results to onRequestPermissionsResult,
 * which calls showPermissions only when every grant succeeded.
 */
package com.privetec.carinsurance.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * Must match the case label in onRequestPermissionsResult so the result is routed back here.
     */
    private static final int REQUEST_SHOWPERMISSIONS = 10;
    private static final String[] PERMISSION_SHOWPERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void showPermissionsWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPERMISSIONS)) {
            target.showPermissions();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWPERMISSIONS, REQUEST_SHOWPERMISSIONS);
        }
    }

    /**
     * Results with any other request code reach default and are ignored.
     */
    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWPERMISSIONS:
                // Apps targeting below API 23 must re-check, since the grant results may not reflect the real state
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPERMISSIONS)) {
                    // Leaves without showing anything while any of the four permissions is still
                    // missing.
                    return;
                }

                // A single denied entry in grantResults skips the call.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPermissions();
                }
            // The case has no break, so it falls into this break, which only exits the switch.
            default:
                break;
        }
    }
}
