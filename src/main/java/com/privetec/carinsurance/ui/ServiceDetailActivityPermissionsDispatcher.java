/*
 * Bridges the CALL_PHONE runtime permission for ServiceDetailActivity. onTelWithCheck calls onTel
 * at once when the permission is held and otherwise asks for it under request code 15.
 * onRequestPermissionsResult calls onTel only when that request comes back with every entry
 * granted.
 */
package com.privetec.carinsurance.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ServiceDetailActivityPermissionsDispatcher {
  private static final String[] PERMISSION_ONTEL = new String[] {"android.permission.CALL_PHONE"};

  private static final int REQUEST_ONTEL = 15;

  private ServiceDetailActivityPermissionsDispatcher() {
  }

  static void onTelWithCheck(ServiceDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTEL)) {
      target.onTel();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONTEL, REQUEST_ONTEL);
    }
  }

  static void onRequestPermissionsResult(ServiceDetailActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONTEL:
        // Below target SDK 23, a result is dropped unless the permission is actually held.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTEL)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onTel();
        }
        break;
      default:
        break;
    }
  }
}
