/*
 * Stateless static helpers for screens. They show toasts and skip a null context or empty text.
 * They also check whether a package is installed, validate mobile numbers and blank or "null"
 * strings, ask for location permission, convert dp to pixels and open the system file picker.
 */
package com.privetec.carinsurance.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits. 13812345678 matches, but 12812345678
     * and a 10-digit number do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Showing through the application context keeps the toast from holding a reference to an
        // activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showTaoToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showTaoToast(Context context, int resId) {
        // The resource is turned into text first, so an empty string resource shows no toast.
        showToast(context, context.getString(resId));
    }

    /** Whether an app with this package name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // The lookup throws NameNotFoundException when no such package exists. A flags value
            // of 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isNull(String text) {
        // The literal text "null" in any letter case also counts as empty, so "NULL" gives true.
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Asks for the location permissions; the answer comes to the activity's onRequestPermissionsResult under requestCode. */
    public static void requestLocation(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. 3 dp at density 1.5 is 4.5, plus
        // 0.5 is 5.0, giving 5 rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Opens the system file picker; the picked file's uri comes back to the activity under requestCode. */
    public static void openFileManager(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
