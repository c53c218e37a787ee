/*
 * Checks the two location permissions before calling onInitLoacation on a ServiceItemActivity, and
 * routes the system's answer back to it. onInitLoacationWithCheck either calls straight through or
 * starts a request under code 16. The activity must pass its own permission result to
 * onRequestPermissionsResult for that request to finish.
 */
package com.privetec.carinsurance.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ServiceItemActivityPermissionsDispatcher {

  private static final int REQUEST_ONINITLOACATION = 16;

  private static final String[] PERMISSION_ONINITLOACATION =
      new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private ServiceItemActivityPermissionsDispatcher() {
  }

  static void onInitLoacationWithCheck(ServiceItemActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINITLOACATION)) {
      target.onInitLoacation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONINITLOACATION, REQUEST_ONINITLOACATION);
    }
  }

  static void onRequestPermissionsResult(ServiceItemActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONINITLOACATION:
        // Every outcome of request 16, whether granted, refused or below target SDK 23, ends by
        // calling onInitLoacation. Any other request code is ignored.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINITLOACATION)) {
          target.onInitLoacation();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onInitLoacation();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONINITLOACATION)) {
          target.onInitLoacation();
          } else {
          target.onInitLoacation();
          }
        }
        break;
      default:
        break;
    }
  }
}
