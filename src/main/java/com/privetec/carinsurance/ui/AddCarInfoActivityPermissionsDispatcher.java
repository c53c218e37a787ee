/*
 * Runs the camera and storage actions of AddCarInfoActivity only once their runtime permissions
 * are granted. Each WithCheck method runs the action at once if the permission is held, otherwise
 * shows a rationale or asks the system. The activity must forward its permission results to
 * onRequestPermissionsResult, which matches request codes 2 and 3 and calls the granted, denied or
 * never-ask callback. Storage calls carry a request code and Intent, so they wait in the static
 * PENDING_SHOWSTORAGE until the result arrives. The request objects hold the activity weakly so a
 * pending rationale does not keep a destroyed activity alive.
 */
package com.privetec.carinsurance.ui;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddCarInfoActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWCAMERA = 2;
    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_SHOWSTORAGE = 3;
    private static final String[] PERMISSION_SHOWSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static and single, so only one storage request can be pending; a new check overwrites the
     * previous one.
     */
    private static GrantableRequest PENDING_SHOWSTORAGE;

    private AddCarInfoActivityPermissionsDispatcher() {
    }

    static void showCameraWithCheck(AddCarInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            // The rationale UI chooses the path: proceed re-requests the permission, cancel
            // reports a denial.
            target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    static void showStorageWithCheck(AddCarInfoActivity target, int code, Intent data) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
            target.showStorage(code, data);
        } else {
            // Saved before either branch so the result handler can replay showStorage with the
            // original code and data.
            PENDING_SHOWSTORAGE = new ShowStoragePermissionRequest(target, code, data);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
                target.showRationaleForStorage(PENDING_SHOWSTORAGE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
            }
        }
    }

    static void onRequestPermissionsResult(AddCarInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // When the app targets below API 23 the result array is not relied on; a
                // permission missing on a direct check counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
                    target.showDeniedForCamera();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;

            case REQUEST_SHOWSTORAGE:
                // On old targets with the permission missing this returns with no callback at all.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // grant replays showStorage with the code and Intent saved when the check was
                    // made.
                    if (PENDING_SHOWSTORAGE != null) {
                        PENDING_SHOWSTORAGE.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
                    target.showNeverAskForStorage();
                }
                // Cleared after every handled outcome so a later result cannot replay a stale
                // request.
                PENDING_SHOWSTORAGE = null;
                break;
        }
    }

    private static final class ShowCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<AddCarInfoActivity> weakTarget;

        private ShowCameraPermissionRequest(AddCarInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            AddCarInfoActivity target = weakTarget.get();
            // If the activity has been collected, proceeding is a no-op.
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        public void cancel() {
            AddCarInfoActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.showDeniedForCamera();
        }
    }

    private static final class ShowStoragePermissionRequest implements GrantableRequest {
        private final WeakReference<AddCarInfoActivity> weakTarget;
        private final Intent data;
        private final int requestCode;

        private ShowStoragePermissionRequest(AddCarInfoActivity target, int code, Intent data) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = code;
            this.data = data;
        }

        public void proceed() {
            AddCarInfoActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            // Uses the same request code as the first request so the result lands in the storage
            // case and finds PENDING_SHOWSTORAGE.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
        }

        public void grant() {
            AddCarInfoActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.showStorage(requestCode, data);
        }

        public void cancel() {
        }
    }
}
