/*
 * Guards ShowBigImageActivity.showPermissions behind the two external storage permissions,
 * requesting them under code 17 when they are not held. When the permissions are held or granted,
 * showPermissions runs; when they are refused, showDenied runs.
 */
package com.privetec.carinsurance.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShowBigImageActivityPermissionsDispatcher {

  private static final int REQUEST_SHOWPERMISSIONS = 17;

  private static final String[] PERMISSION_SHOWPERMISSIONS =
      new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private ShowBigImageActivityPermissionsDispatcher() {
  }

  static void showPermissionsWithCheck(ShowBigImageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPERMISSIONS)) {
      target.showPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPERMISSIONS, REQUEST_SHOWPERMISSIONS);
    }
  }

  /**
   * Must be forwarded from the activity's own onRequestPermissionsResult; a denial goes to
   * showDenied.
   */
  static void onRequestPermissionsResult(ShowBigImageActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPERMISSIONS:
        // For targets below SDK 23, permissions still missing are reported as denied without
        // looking at grantResults. If they are present, the grant array decides as usual.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPERMISSIONS)) {
          target.showDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showPermissions();
        } else {
          target.showDenied();
        }
        break;
      default:
        break;
    }
  }
}
