/*
 * Offers one static helper that clears input focus from a whole view subtree.
 */
package com.privetec.carinsurance.teamInsure;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class ViewUtils {
    // Walks the view tree and makes any focused EditText non-focusable
    public static void checkFousable(View focused) {
        // A null view does nothing. Groups recurse into every child, so nested groups are covered.
        // Views that are neither groups nor EditText are skipped.
        if (focused != null) {
            if (focused instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) focused;
                int len = vp.getChildCount();
                for (int i = 0; i < len; i++) {
                    View child = vp.getChildAt(i);
                    checkFousable(child);
                }
            } else if (focused instanceof EditText) {
                EditText et = (EditText) focused;
                if (et.isFocused()) {
                    et.setFocusable(false);
                }
            }
        }
    }

}
