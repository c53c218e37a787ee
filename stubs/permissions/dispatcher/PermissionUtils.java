package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;

/**
 * Stand-in for the PermissionsDispatcher runtime: a project-local runtime for pre-generated *PermissionsDispatcher classes: the 2.x/3.x
 * runtime (com.github.hotchemi) is not served by the registry, and 4.x
 * (com.github.permissions-dispatcher) is built on androidx and lacks getTargetSdkVersion.
 * The interfaces and annotations come from permissionsdispatcher-annotation 4.9.2.
 */
public final class PermissionUtils {
    private PermissionUtils() {}

    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Unlike the library runtime, this stub skips no permission as undefined on the running
        // Android version, so such a permission counts as not granted here.
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String... permissions) {
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) return true;
        }
        return false;
    }

    public static int getTargetSdkVersion(Context context) {
        try {
            // The library caches this value; this stub reads it again on each call.
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return Build.VERSION_CODES.M;
        }
    }
}
