/*
 * Gates two HomeFragment actions behind runtime permissions: showCamera behind CAMERA and
 * showStorage behind WRITE_EXTERNAL_STORAGE. Each WithCheck method runs its action at once when
 * the permission is held. Otherwise it shows the fragment's rationale with a request object or
 * asks the system directly. The camera action takes no arguments, so its result path calls
 * showCamera itself. The storage flow saves its requestCode and Intent in a static pending
 * request, which onRequestPermissionsResult grants and then clears. The fragment must forward its
 * permission results here.
 */
package com.privetec.carinsurance.ui.fragment;

import android.content.Intent;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
  /**
   * The separate codes 8 and 9 let onRequestPermissionsResult tell the camera and storage results
   * apart.
   */
  private static final int REQUEST_SHOWCAMERA = 8;

  private static final int REQUEST_SHOWSTORAGE = 9;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {
      "android.permission.CAMERA"
  };

  private static final String[] PERMISSION_SHOWSTORAGE = new String[] {
      "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  /**
   * Only storage needs a pending slot, because showStorage must be called again with the arguments
   * of the original call.
   */
  private static GrantableRequest PENDING_SHOWSTORAGE;

  private HomeFragmentPermissionsDispatcher() {
  }

  static void showCameraWithCheck(HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCAMERA)) {
        // The rationale gets a fresh request object that is not stored here; its proceed re-asks
        // the system with the camera code.
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  /**
   * requestCode is the caller's own value, which is handed on to showStorage; it is not
   * REQUEST_SHOWSTORAGE.
   */
  static void showStorageWithCheck(HomeFragment target, int requestCode, Intent data) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWSTORAGE)) {
      target.showStorage(requestCode, data);
    } else {
      // Saved before asking: a call with requestCode 3 and some Intent later runs showStorage(3,
      // thatIntent) once the permission is granted.
      PENDING_SHOWSTORAGE = new ShowStoragePermissionRequest(target, requestCode, data);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWSTORAGE)) {
        target.showRationaleForStorage(PENDING_SHOWSTORAGE);
      } else {
        target.requestPermissions(PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(HomeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
        {
          // When the target SDK is below 23, the result array is not relied on; if the permission
          // is missing, it is reported as denied at once.
          if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
                    target.showDeniedForCamera();
                    return;
                }
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.showCamera();
          } else {
            // A false rationale answer after a denial means the user chose not to be asked again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCAMERA)) {
              target.showNeverAskForCamera();
            } else {
              target.showDeniedForCamera();
            }
          }
          break;
        }
      case REQUEST_SHOWSTORAGE:
        // Unlike the camera case, this early exit returns without notifying the fragment.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWSTORAGE)) {
                    return;
                }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SHOWSTORAGE != null) {
            PENDING_SHOWSTORAGE.grant();
          }
        } else {
          // On denial, the fragment is told only in the never-ask case; if a rationale could still
          // be shown, no callback runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWSTORAGE)) {
            target.showNeverAskForStorage();
          }
        }
        // Cleared after a grant or a denial, so the saved Intent is not delivered by a later
        // result.
        PENDING_SHOWSTORAGE = null;
        break;
      default:
        break;
    }
  }

  /**
   * This request has no grant, because a granted camera result calls showCamera directly.
   */
  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeFragment> weakTarget;

    private ShowCameraPermissionRequest(HomeFragment target) {
      this.weakTarget = new WeakReference<HomeFragment>(target);
    }

    @Override
    public void proceed() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }

  private static final class ShowStoragePermissionRequest implements GrantableRequest {
    /**
     * Weak reference so that a waiting storage request does not keep a destroyed fragment alive.
     */
    private final WeakReference<HomeFragment> weakTarget;

    private final int requestCode;

    private final Intent data;

    private ShowStoragePermissionRequest(HomeFragment target, int requestCode, Intent data) {
      this.weakTarget = new WeakReference<HomeFragment>(target);
      this.requestCode = requestCode;
      this.data = data;
    }

    @Override
    public void proceed() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
    }

    @Override
    public void cancel() {
    }

    /**
     * Called from the result handler on a grant; it replays the saved requestCode and Intent into
     * showStorage if the fragment still exists.
     */
    @Override
    public void grant() {
      HomeFragment target = weakTarget.get();
      if (target == null) return;
      target.showStorage(requestCode, data);
    }
  }
}
