/*
 * Base activity that colours the status bar from an overridable colour resource. It also forwards
 * runtime permission results to PermissionUtils when the subclass implements its listener
 * interface.
 */
package com.core.framework.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.core.framework.R;
import com.core.framework.util.PermissionUtils;

/** Activity base of the framework: status bar in the screen's colour, permission answers to the listener. */
public class BaseThemeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from Lollipop (API 21), so older devices keep the
        // theme's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(getStatusBarColorResId()));
        }
    }

    /** Colour resource of the status bar. */
    protected int getStatusBarColorResId() {
        return R.color.main_color;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Subclasses opt in to permission handling just by implementing the listener; other
        // activities get only the default behaviour.
        if (this instanceof PermissionUtils.PermissionResultListener) {
            PermissionUtils.requestPermissionsResult(requestCode, grantResults, (PermissionUtils.PermissionResultListener) this);
        }
    }
}
