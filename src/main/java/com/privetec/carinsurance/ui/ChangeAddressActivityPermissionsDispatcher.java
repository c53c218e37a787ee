/*
 * Gates ChangeAddressActivity.onInitLoacation behind the fine and coarse location permissions.
 * onInitLoacationWithCheck calls it at once when both are held and otherwise requests them with
 * code 6. onRequestPermissionsResult then handles the answer for that code.
 */
package com.privetec.carinsurance.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChangeAddressActivityPermissionsDispatcher {
  private static final int REQUEST_ONINITLOACATION = 6;

  private static final String[] PERMISSION_ONINITLOACATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private ChangeAddressActivityPermissionsDispatcher() {
  }

  static void onInitLoacationWithCheck(ChangeAddressActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINITLOACATION)) {
      target.onInitLoacation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONINITLOACATION, REQUEST_ONINITLOACATION);
    }
  }

  static void onRequestPermissionsResult(ChangeAddressActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONINITLOACATION:
        // On target SDK below 23 without the permissions, location is still started.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINITLOACATION)) {
          target.onInitLoacation();
          return;
        }
        // A grant, a denial with the rationale flag set, and a denial without it each lead to
        // onInitLoacation.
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
      // Results for other request codes are ignored.
      default:
        break;
    }
  }
}
