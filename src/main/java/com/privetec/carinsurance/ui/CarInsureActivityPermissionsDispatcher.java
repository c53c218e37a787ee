/*
 * Runs two CarInsureActivity actions, showCamera and showStorage, only once their runtime
 * permission is held. When the permission is missing, the code either passes the activity a
 * request object for its rationale UI or asks the system directly, tagging the request with a
 * per-permission code. The activity must forward the system's answer to
 * onRequestPermissionsResult, which uses that code to call the matching granted, denied or
 * never-ask callback. The storage call's arguments live in the static PENDING_SHOWSTORAGE from the
 * check until the result arrives, so a storage result only replays showStorage if
 * showStorageWithCheck ran earlier in the same process.
 */
package com.privetec.carinsurance.ui;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CarInsureActivityPermissionsDispatcher {

    /**
     * Codes 4 and 5 are how onRequestPermissionsResult tells a camera result from a storage
     * result, so the two must stay distinct for the switch to route correctly.
     */
    private static final int REQUEST_SHOWCAMERA = 4;

    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_SHOWSTORAGE = 5;

    private static final String[] PERMISSION_SHOWSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    // Storage request waiting for the permission result
    private static GrantableRequest PENDING_SHOWSTORAGE;

    private CarInsureActivityPermissionsDispatcher() {
    }

    static void showCameraWithCheck(CarInsureActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    /**
     * requestCode and data are not used here; they are carried through to showStorage, either
     * right away or later when the permission is granted.
     */
    static void showStorageWithCheck(CarInsureActivity target, int requestCode, Intent data) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
            target.showStorage(requestCode, data);
        } else {
            // The request is saved before choosing between rationale and system prompt, so both
            // paths can replay it on grant; a second call before the result replaces the first, so
            // only the latest arguments are replayed.
            PENDING_SHOWSTORAGE = new ShowStoragePermissionRequest(target, requestCode, data);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
                target.showRationaleForStorage(PENDING_SHOWSTORAGE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
            }
        }
    }

    static void onRequestPermissionsResult(CarInsureActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // With a target SDK below M the grant array cannot be relied on, so the actual
                // permission is checked again and a missing one counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
                    target.showDeniedForCamera();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            case REQUEST_SHOWSTORAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
                    // This early return skips the reset below, so PENDING_SHOWSTORAGE stays set in
                    // this case.
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // PENDING_SHOWSTORAGE is null when no storage check ran in this process before
                    // the result arrived; the grant is then ignored.
                    if (PENDING_SHOWSTORAGE != null) {
                        PENDING_SHOWSTORAGE.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
                    target.showNeverAskForStorage();
                }
                // Cleared after each handled storage result so a later result cannot replay stale
                // requestCode and data.
                PENDING_SHOWSTORAGE = null;
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the storage call's arguments so grant() can replay showStorage. The activity is held
     * weakly because this object sits in a static field, which would otherwise keep the activity
     * alive.
     */
    private static final class ShowStoragePermissionRequest implements GrantableRequest {

        private final WeakReference<CarInsureActivity> weakTarget;

        private final int requestCode;

        private final Intent data;

        private ShowStoragePermissionRequest(CarInsureActivity target, int requestCode, Intent data)
        {
            this.weakTarget = new WeakReference<CarInsureActivity>(target);
            this.requestCode = requestCode;
            this.data = data;
        }

        @Override
        public void proceed() {
            // If the activity has already been collected, the request is dropped without any
            // callback.
            CarInsureActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
        }

        @Override
        public void grant() {
            CarInsureActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.showStorage(requestCode, data);
        }

        /**
         * The storage flow has no denied callback, so cancelling from the rationale UI does
         * nothing.
         */
        @Override
        public void cancel() {
        }
    }

    /**
     * Given to the camera rationale UI: proceed() asks the system for the permission, and cancel()
     * reports the same denial as a refused prompt.
     */
    private static final class ShowCameraPermissionRequest implements PermissionRequest {

        private final WeakReference<CarInsureActivity> weakTarget;

        private ShowCameraPermissionRequest(CarInsureActivity target)
        {
            this.weakTarget = new WeakReference<CarInsureActivity>(target);
        }

        @Override
        public void proceed() {
            CarInsureActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        @Override
        public void cancel() {
            CarInsureActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForCamera();
        }
    }
}
