/*
 * Gates the upload profile screen's camera and storage actions behind Android runtime permissions.
 * Each WithCheck method runs the action at once if the permission is already held. Otherwise it
 * either gives the activity a request object so it can show a rationale, or asks the system
 * directly. The activity must forward its permission results to onRequestPermissionsResult, which
 * uses the request code to pick the action, a denied callback or a never-ask callback. Storage
 * calls keep their requestCode and Intent in a static pending request so the action can be
 * replayed after the grant, while the camera path keeps no state.
 */
package com.privetec.carinsurance.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UploadProfileActivityPermissionsDispatcher {

    /**
     * The two request codes tell the camera and storage flows apart when the system's result comes
     * back to onRequestPermissionsResult.
     */
    private static final int REQUEST_SHOWCAMERA = 19;

    private static final int REQUEST_SHOWSTORAGE = 20;

    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA"};

    private static final String[] PERMISSION_SHOWSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    // Storage request waiting for the user's answer, granted once permission is given
    private static GrantableRequest PENDING_SHOWSTORAGE;

    private UploadProfileActivityPermissionsDispatcher() {
    }

    /**
     * Camera needs no saved state because showCamera takes no arguments, so a later grant can call
     * it directly.
     */
    static void showCameraWithCheck(@NonNull UploadProfileActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                target.showRationaleForCamera(new UploadProfileActivityPermissionsDispatcher.ShowCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    static void showStorageWithCheck(@NonNull UploadProfileActivity target, int requestCode, Intent data) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
            target.showStorage(requestCode, data);
        } else {
            // Saved before either branch so that both the rationale's proceed and a direct system
            // prompt end with onRequestPermissionsResult finding this call's requestCode and
            // Intent; a second call before the answer replaces the first.
            PENDING_SHOWSTORAGE = new UploadProfileActivityPermissionsDispatcher.ShowStoragePermissionRequest(target, requestCode, data);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
                target.showRationaleForStorage(PENDING_SHOWSTORAGE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
            }
        }
    }

    /**
     * Codes other than the two defined here fall to default and do nothing, so every permission
     * result can be passed in.
     */
    static void onRequestPermissionsResult(@NonNull UploadProfileActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // Apps targeting below API 23 get permissions at install time, so one still
                // missing here counts as denied whatever grantResults holds.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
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
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
                    // This legacy-target case ends with no callback, before the pending request is
                    // cleared.
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWSTORAGE != null) {
                        PENDING_SHOWSTORAGE.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
                    target.showNeverAskForStorage();
                }
                // Cleared after each handled storage result so a later result cannot replay an old
                // Intent.
                PENDING_SHOWSTORAGE = null;
                break;
            default:
                break;
        }

    }

    private static final class ShowStoragePermissionRequest implements GrantableRequest {
        /**
         * Held weakly so the static pending field does not keep a destroyed activity alive; once
         * it is collected, proceed and grant do nothing.
         */
        private final WeakReference<UploadProfileActivity> weakTarget;

        private final int requestCode;

        private final Intent data;

        private ShowStoragePermissionRequest(UploadProfileActivity target, int requestCode, Intent data) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
            this.data = data;
        }

        @Override
        public void proceed() {
            UploadProfileActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
        }

        @Override
        public void grant() {
            UploadProfileActivity target = weakTarget.get();
            if (target == null) return;
            target.showStorage(requestCode, data);
        }

        /**
         * Dismissing the storage rationale triggers no denial callback, unlike the camera request.
         */
        @Override
        public void cancel() {
        }
    }

    private static final class ShowCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<UploadProfileActivity> weakTarget;

        private ShowCameraPermissionRequest(UploadProfileActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UploadProfileActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        @Override
        public void cancel() {
            UploadProfileActivity target = weakTarget.get();
            if (target == null) return;
            // Dismissing the camera rationale is reported the same way as a denied prompt.
            target.showDeniedForCamera();
        }
    }
}
