/*
 * Maps each supported request code to one storage permission and runs the runtime request.
 * requestPermission reports success at once when the permission is already held, and otherwise
 * asks the system. The Activity must then pass the arguments of its onRequestPermissionsResult to
 * requestPermissionsResult, which reports success or failure to the listener. Both methods ignore
 * codes that map to no permission and never call the listener for them.
 */
package com.core.framework.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** Runtime permissions asked by request code; the answer goes to a {@link PermissionResultListener}. */
public class PermissionUtils {

    public static final int CODE_READ_EXTERNAL_STORAGE = 7;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 8;

    public interface PermissionResultListener {
        void onPermissionSuccess(int requestCode);

        void onPermissionFail(int requestCode);
    }

    /**
     * Returns null for any code other than the two constants; both public methods take that as the
     * signal to do nothing.
     */
    private static String permission(int requestCode) {
        switch (requestCode) {
            case CODE_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case CODE_WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                return null;
        }
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionResultListener listener) {
        String permission = permission(requestCode);
        if (permission == null) {
            return;
        }
        // When the permission is already granted, no prompt appears and the listener is called
        // synchronously.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionSuccess(requestCode);
        } else {
            // The answer arrives later through the Activity's onRequestPermissionsResult with this
            // same request code.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /** Passes the system's answer to a request made by {@link #requestPermission} on to the listener. */
    public static void requestPermissionsResult(int requestCode, int[] grantResults, PermissionResultListener listener) {
        if (permission(requestCode) == null) {
            return;
        }
        // Only the first entry is checked because each request asks for a single permission; an
        // empty array, which the system gives for a cancelled request, counts as failure.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionSuccess(requestCode);
        } else {
            listener.onPermissionFail(requestCode);
        }
    }
}
