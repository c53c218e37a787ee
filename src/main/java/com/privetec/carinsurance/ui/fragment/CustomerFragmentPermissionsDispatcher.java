/*
 * Routes a phone call on CustomerFragment through the CALL_PHONE runtime permission. If the
 * permission is already held, showCallPhoneWithCheck places the call at once. Otherwise it stores
 * a pending request that holds the number, then either shows the fragment's rationale or asks the
 * system directly. The fragment must pass its permission result to onRequestPermissionsResult,
 * which runs the pending request on a grant or reports a denial, then clears it.
 */
package com.privetec.carinsurance.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CustomerFragmentPermissionsDispatcher {
  /**
   * Ties the system's permission result back to this flow; onRequestPermissionsResult ignores any
   * other code.
   */
  private static final int REQUEST_SHOWCALLPHONE = 7;

  private static final String[] PERMISSION_SHOWCALLPHONE = new String[] {
      "android.permission.CALL_PHONE"
  };

  /**
   * Static slot that carries the phone number from the request to its result; a later
   * showCallPhoneWithCheck that lacks permission replaces whatever was pending.
   */
  private static GrantableRequest PENDING_SHOWCALLPHONE;

  private CustomerFragmentPermissionsDispatcher() {
  }

  static void showCallPhoneWithCheck(CustomerFragment target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCALLPHONE)) {
      target.showCallPhone(phone);
    } else {
      // Stored before both branches, so the number is found on a grant whether the request came
      // through the rationale's proceed or directly.
      PENDING_SHOWCALLPHONE = new ShowCallPhonePermissionRequest(target, phone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCALLPHONE)) {
        target.showRationaleForCallPhone(PENDING_SHOWCALLPHONE);
      } else {
        target.requestPermissions(PERMISSION_SHOWCALLPHONE, REQUEST_SHOWCALLPHONE);
      }
    }
  }

  static void onRequestPermissionsResult(CustomerFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCALLPHONE:
        // When the target SDK is below 23, the result array is not relied on; if the permission is
        // missing, this is reported as a denial at once.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCALLPHONE)) {
                    target.showDeniedForCallPhone();
                    return;
                }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SHOWCALLPHONE != null) {
            PENDING_SHOWCALLPHONE.grant();
          }
        } else {
          // After a denial, a false rationale answer means the user chose not to be asked again,
          // so the never-ask callback replaces the plain denied one.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCALLPHONE)) {
            target.showNeverAskForCallPhone();
          } else {
            target.showDeniedForCallPhone();
          }
        }
        // Cleared after a grant or a denial, so the saved number is not reused by a later result.
        PENDING_SHOWCALLPHONE = null;
        break;
      default:
        break;
    }
  }

  private static final class ShowCallPhonePermissionRequest implements GrantableRequest {
    /**
     * Weak reference so that a waiting request does not keep a destroyed fragment alive; each
     * callback returns quietly once the fragment is gone.
     */
    private final WeakReference<CustomerFragment> weakTarget;

    private final String phone;

    private ShowCallPhonePermissionRequest(CustomerFragment target, String phone) {
      this.weakTarget = new WeakReference<CustomerFragment>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      CustomerFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWCALLPHONE, REQUEST_SHOWCALLPHONE);
    }

    @Override
    public void cancel() {
      CustomerFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCallPhone();
    }

    @Override
    public void grant() {
      CustomerFragment target = weakTarget.get();
      if (target == null) return;
      target.showCallPhone(phone);
    }
  }
}
