/*
 * Runs BaseImgActivity's camera and storage steps only after their runtime permissions are
 * granted. Each WithCheck method calls the activity directly when the permission is held;
 * otherwise it calls the rationale hook or asks the system. onRequestPermissionsResult, fed from
 * the activity, then finishes the step. The storage step keeps its arguments in the static
 * PENDING_SHOWSTORAGE until the answer arrives, while the camera step needs no arguments and
 * stores nothing.
 */
package com.privetec.carinsurance.base;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Generated code. Do not modify!

final class BaseImgActivityPermissionsDispatcher {
  /**
   * The request codes must differ so onRequestPermissionsResult can tell which step an answer
   * belongs to.
   */
  private static final int REQUEST_SHOWCAMERA = 0;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_SHOWSTORAGE = 1;

  private static final String[] PERMISSION_SHOWSTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Only one storage step waits at a time; a second request before the answer replaces the first,
   * and the field is cleared after every storage result.
   */
  private static GrantableRequest PENDING_SHOWSTORAGE;

  private BaseImgActivityPermissionsDispatcher() {
  }

  static void showCameraWithCheck(BaseImgActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target
            , PERMISSION_SHOWCAMERA
            , REQUEST_SHOWCAMERA);
      }
    }
  }

  static void showStorageWithCheck(BaseImgActivity target, int resultCode, Intent data) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE)) {
      target.showStorage(resultCode, data);
    } else {
      // Stored before asking, so the request code and Intent are still at hand once the permission
      // is granted.
      PENDING_SHOWSTORAGE = new ShowStoragePermissionRequest(target, resultCode, data);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
        target.showRationaleForStorage(PENDING_SHOWSTORAGE);
      } else {
        ActivityCompat.requestPermissions(target
            , PERMISSION_SHOWSTORAGE
            , BaseImgActivityPermissionsDispatcher.REQUEST_SHOWSTORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(BaseImgActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
        // For apps targeting below API 23, a permission that is still missing ends the step with
        // no callback.
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA))) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          // When the system will no longer show a rationale after a denial, the activity tells the
          // user to enable the permission in settings.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showNeverAskForCamera();
          }
        }
        break;
      case REQUEST_SHOWSTORAGE:
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTORAGE))) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SHOWSTORAGE != null) {
            // Resumes showStorage with the saved request code and data.
            PENDING_SHOWSTORAGE.grant();
          }
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTORAGE)) {
            target.showNeverAskForStorage();
          }
        }
        PENDING_SHOWSTORAGE = null;
        break;
      default:
        break;
    }
  }

  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding a destroyed activity in memory;
     * proceed does nothing once the activity is gone.
     */
    private final WeakReference<BaseImgActivity> weakTarget;

    private ShowCameraPermissionRequest(BaseImgActivity target) {
      this.weakTarget = new WeakReference<BaseImgActivity>(target);
    }

    @Override
    public void proceed() {
      BaseImgActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
    }
  }

  /**
   * Also carries the arguments for showStorage; grant replays them on the activity if it still
   * exists.
   */
  private static final class ShowStoragePermissionRequest implements GrantableRequest {
    private final WeakReference<BaseImgActivity> weakTarget;

    private final int resultCode;

    private final Intent data;

    private ShowStoragePermissionRequest(BaseImgActivity target, int resultCode, Intent data) {
      this.weakTarget = new WeakReference<BaseImgActivity>(target);
      this.resultCode = resultCode;
      this.data = data;
    }

    @Override
    public void proceed() {
      BaseImgActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTORAGE, REQUEST_SHOWSTORAGE);
    }

    @Override
    public void grant() {
      BaseImgActivity target = weakTarget.get();
      if (target == null) return;
      target.showStorage(resultCode, data);
    }

    @Override
    public void cancel() {
    }
  }
}
