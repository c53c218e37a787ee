package com.privetec.carinsurance.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The main screen: three tabs, home (TAB1), messages (TAB2) and 'mine' (TAB3).
 */
@RuntimePermissions
public class MainActivity extends FragmentActivity {

    public static void invoke(Context context) {
        invoke(context, "TAB1");
    }

    public static void invoke(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @NeedsPermission({android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    void showPermissions() {
    }
}
