/*
 * Runs the activity's call-phone action only once the CALL_PHONE runtime permission is held. If
 * the permission is already granted, showCallPhone runs at once. Otherwise a pending request
 * carrying the phone number is stored in a static field, and either the activity's rationale is
 * shown or the system prompt is raised. The activity must pass its permission results to
 * onRequestPermissionsResult, which then grants the pending request or reports denial or
 * never-ask, and clears the stored request.
 */
package com.privetec.carinsurance.ui;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class TeamAchievementDetailActivityPermissionsDispatcher {
    /**
     * Holds the single outstanding request between showCallPhoneWithCheck and
     * onRequestPermissionsResult; a second call before the result arrives replaces it with the new
     * phone number.
     */
    private static GrantableRequest PENDING_SHOWCALLPHONE;

    /**
     * Code that ties the system result back to this action; onRequestPermissionsResult ignores any
     * other code.
     */
    private static final int REQUEST_SHOWCALLPHONE = 18;

    private static final String[] PERMISSION_SHOWCALLPHONE = new String[]{"android.permission.CALL_PHONE"};

    private TeamAchievementDetailActivityPermissionsDispatcher() {
    }

    static void showCallPhoneWithCheck(TeamAchievementDetailActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCALLPHONE)) {
            target.showCallPhone(phone);
        } else {
            // Stored before either branch so both the rationale path (through proceed) and the
            // direct prompt end in a grant that uses this phone number.
            PENDING_SHOWCALLPHONE= new ShowCallPhonePermissionRequest(target, phone);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCALLPHONE)) {
                target.showRationaleForCallPhone(PENDING_SHOWCALLPHONE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCALLPHONE, REQUEST_SHOWCALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(TeamAchievementDetailActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCALLPHONE:
                // Below target SDK M the grant array is not relied on, so the permission actually
                // held is checked instead.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCALLPHONE)) {
                    target.showDeniedForCallPhone();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWCALLPHONE != null) {
                        PENDING_SHOWCALLPHONE.grant();
                    }
                } else {
                    // After a denial, if no rationale would be offered, the user has chosen not to
                    // be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCALLPHONE)) {
                        target.showNeverAskForCallPhone();
                    } else {
                        target.showDeniedForCallPhone();
                    }
                }
                // Cleared after a handled result so a later grant cannot reuse an old phone
                // number.
                PENDING_SHOWCALLPHONE = null;
                break;
            default:
                break;

        }
    }

    private static final class ShowCallPhonePermissionRequest implements GrantableRequest{

        /**
         * Weak reference so a waiting request does not keep a destroyed activity alive; each
         * callback simply returns once it is gone.
         */
        private final WeakReference<TeamAchievementDetailActivity> weakTarget;
        private final String phone;

        private ShowCallPhonePermissionRequest(TeamAchievementDetailActivity target, String pho){
            this.weakTarget = new WeakReference<>(target);
            this.phone=pho;
        }

        @Override
        public void proceed() {
            TeamAchievementDetailActivity target = weakTarget.get();

            if (target == null)
                return;
            // Called from the rationale UI; it raises the system prompt with the same request
            // code, so the answer comes back through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCALLPHONE,REQUEST_SHOWCALLPHONE);

        }

        @Override
        public void cancel() {
            TeamAchievementDetailActivity target = weakTarget.get();

            if (target == null)
                return;
            target.showDeniedForCallPhone();
        }

        @Override
        public void grant() {
            TeamAchievementDetailActivity target = weakTarget.get();

            if (target == null)
                return;
            target.showCallPhone(phone);


        }
    }
}
