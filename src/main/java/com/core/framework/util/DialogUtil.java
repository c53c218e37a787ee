/*
 * Builds Dialogs around a caller's view. getCenterDialog uses the DialogStyle theme and ties
 * back-press and outside-touch cancelling to one flag. getMenuDialog and getMenuDialog2 pin the
 * window to the bottom edge at full width and a given height. showDialog and dismissDialog check
 * for null and for the dialog's current state, so calling them twice in a row has no further
 * effect.
 */
package com.core.framework.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.core.framework.R;

/** Dialogs holding a given view: centred, or a menu at the bottom of the screen. */
public class DialogUtil {

    /**
     * Cancelable by default: a back press and a touch outside both close the dialog.
     */
    public static Dialog getCenterDialog(Activity activity, View view) {
        return getCenterDialog(activity, view, true);
    }

    public static Dialog getCenterDialog(Activity activity, View view, boolean cancelable) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // Outside-touch cancelling follows the same flag, so cancelable=false keeps the dialog
        // open on both back presses and outside touches.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public static Dialog getMenuDialog(Activity activity, View view) {
        // WRAP_CONTENT lets the menu be only as tall as its view needs.
        return getMenuDialog2(activity, view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Dialog getMenuDialog2(Activity activity, View view, int height) {
        Dialog dialog = new Dialog(activity, R.style.MenuDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // getWindow can return null; then the dialog keeps the theme's placement and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width plus BOTTOM gravity makes the panel span the bottom edge of the screen;
            // height is a pixel value or a LayoutParams constant such as WRAP_CONTENT.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = height;
            window.setAttributes(lp);
        }
        // Outside touches always close the menu; unlike getCenterDialog, there is no flag to turn
        // this off.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
