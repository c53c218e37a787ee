/*
 * Gates the activity's camera and external-storage actions behind Android runtime permission
 * checks. Each *WithCheck method runs the action at once when the permission is held, otherwise
 * shows the activity's rationale or asks the system directly. The system's answer comes back
 * through onRequestPermissionsResult, which the activity must forward; request codes 11 and 12
 * tell the two flows apart. The storage flow keeps its arguments in a static pending request so
 * they can be replayed once access is granted.
 */
package com.privetec.carinsurance.ui;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NameVerifyOneActivityPermissionsDispatcher {

  /**
   * Echoed back by the system so onRequestPermissionsResult can route the camera result.
   */
  private static final int REQUEST_SHOWCAMERA = 11;

  private static final String[] PERMISSION_SHOWCAMERA = new String[]{ Manifest.permission.CAMERA };

  private NameVerifyOneActivityPermissionsDispatcher() {
  }

  /**
   * With no permission and no rationale needed, the request goes straight to the system and the
   * outcome arrives later in onRequestPermissionsResult.
   */
  static void showCameraWithCheck(NameVerifyOneActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  /**
   * Passed to the activity's rationale so its proceed and cancel can act later; the weak reference
   * keeps a pending dialog from holding the activity alive.
   */
  private static final class ShowCameraPermissionRequest implements PermissionRequest {

    private final WeakReference<NameVerifyOneActivity> weakTarget;

    private ShowCameraPermissionRequest(NameVerifyOneActivity target) {
      this.weakTarget = new WeakReference<NameVerifyOneActivity>(target);
    }

    @Override
    public void proceed() {
      NameVerifyOneActivity target = weakTarget.get();
      if (target == null)
        return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      NameVerifyOneActivity target = weakTarget.get();
      if (target == null)
        return;
      target.showDeniedForCamera();
    }
  }

  private static final int REQUEST_SHOWSTORAGE = 12;

  private static final String[] PERMISSION_SHOWSTORAGE = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE };

  /**
   * Shared static state linking showStorageWithCheck to the later result; it holds the requestCode
   * and Intent to replay.
   */
  private static GrantableRequest PENDING_SHOWSTORAGE;

  static void showStorageWithCheck(NameVerifyOneActivity target, int requestCode, Intent data) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
      target.showStorage(requestCode, data);
    } else {
      // Stored before either branch so it is set whether the rationale is shown or the system is
      // asked directly.
      PENDING_SHOWSTORAGE = new ShowStoragePermissionRequest(target, requestCode, data);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
        target.showRationaleForStorage(PENDING_SHOWSTORAGE);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
      }
    }
  }

  private static final class ShowStoragePermissionRequest implements GrantableRequest {

    private final WeakReference<NameVerifyOneActivity> weakTarget;

    private final int requestCode;

    private final Intent data;

    private ShowStoragePermissionRequest(NameVerifyOneActivity target, int requestCode, Intent data) {
      this.weakTarget = new WeakReference<NameVerifyOneActivity>(target);
      this.requestCode = requestCode;
      this.data = data;
    }

    @Override
    public void proceed() {
      NameVerifyOneActivity target = weakTarget.get();
      if (target == null)
        return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
    }

    @Override
    public void cancel() {
    }

    /**
     * Replays the original showStorage call with the saved arguments once access is granted.
     */
    @Override
    public void grant() {
      NameVerifyOneActivity target = weakTarget.get();
      if (target == null)
        return;
      target.showStorage(requestCode, data);
    }
  }

  /**
   * The activity must forward its permission callback here; codes other than 11 and 12 are
   * ignored.
   */
  static void onRequestPermissionsResult(NameVerifyOneActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
        // Apps targeting below API 23 get no runtime dialog, so the result array is not consulted
        // and only the current permission state decides.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
          target.showDeniedForCamera();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          // After a refusal, no rationale being due means the user chose never to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showNeverAskForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      case REQUEST_SHOWSTORAGE:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SHOWSTORAGE != null) {
            PENDING_SHOWSTORAGE.grant();
          }
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
            target.showNeverAskForStorage();
          }
        }
        // Cleared after each granted or refused storage result so an old request's arguments are
        // not replayed by a later one.
        PENDING_SHOWSTORAGE = null;
        break;
      default:
        break;
    }
  }
}
