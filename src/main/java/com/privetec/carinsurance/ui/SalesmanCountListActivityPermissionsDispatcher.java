/*
 * Runs the call-phone action of SalesmanCountListActivity only once the CALL_PHONE runtime
 * permission is held. showCallPhoneWithCheck calls the action directly if the permission is
 * already granted. Otherwise it stores a pending request carrying the phone number, then either
 * hands that request to the activity's rationale method or asks the system. The activity must
 * forward results for request code 13 to onRequestPermissionsResult, which grants the pending
 * request or reports the denial, then clears it.
 */
package com.privetec.carinsurance.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SalesmanCountListActivityPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWCALLPHONE = new String[]{"android.permission.CALL_PHONE"};

    private static final int REQUEST_SHOWCALLPHONE = 13;

    /**
     * Shared static state: a second showCallPhoneWithCheck before a result arrives replaces the
     * first pending request, so only the latest phone number is called.
     */
    private static GrantableRequest pendingShowCallPhone;

    private SalesmanCountListActivityPermissionsDispatcher() {
    }

    static void showCallPhoneWithCheck(SalesmanCountListActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCALLPHONE)) {
            target.showCallPhone(phone);
        } else {
            pendingShowCallPhone = new SalesmanCountListActivityPermissionsDispatcher.ShowCallPhonePermissionRequest(target, phone);
            // On the rationale path no system request is made yet; it waits until the activity
            // calls proceed() or cancel() on the pending request.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCALLPHONE)) {
                target.showRationaleForCallPhone(pendingShowCallPhone);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCALLPHONE, REQUEST_SHOWCALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(SalesmanCountListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCALLPHONE:
                // When the app targets an SDK below 23, the outcome comes from re-checking the
                // held permission rather than from grantResults; the early return leaves the
                // pending request uncleared.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCALLPHONE)) {
                    target.showDeniedForCallPhone();
                    return;
                }
                else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingShowCallPhone != null) {
                        pendingShowCallPhone.grant();
                    }
                }
                else {
                    // If a rationale would still be offered, the user denied without choosing
                    // never-ask; otherwise the denial is treated as permanent and the never-ask
                    // callback runs.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCALLPHONE)) {
                        target.showDeniedForCallPhone();
                    } else {
                        target.showNeverAskForCallPhone();
                    }
                }
                pendingShowCallPhone = null;
                break;
            default:
                break;
        }
    }

    private static final class ShowCallPhonePermissionRequest implements GrantableRequest {

        /**
         * A weak reference, so a pending request does not keep a finished activity alive; each
         * method below does nothing once the activity has been collected.
         */
        private final WeakReference<SalesmanCountListActivity> weakTarget;
        private final String phone;

        private ShowCallPhonePermissionRequest(SalesmanCountListActivity target, String phone) {
            this.weakTarget = new WeakReference<>(target);
            this.phone = phone;
        }

        @Override
        public void proceed() {
            SalesmanCountListActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Reuses the same request code so the system's answer is routed back through
            // onRequestPermissionsResult and reaches grant().
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCALLPHONE, REQUEST_SHOWCALLPHONE);
        }

        @Override
        public void cancel() {
            SalesmanCountListActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForCallPhone();
        }

        @Override
        public void grant() {
            SalesmanCountListActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showCallPhone(phone);
        }
    }
}
