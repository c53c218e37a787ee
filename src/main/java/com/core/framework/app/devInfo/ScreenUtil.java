/*
 * Caches the display's pixel width, height and density in static fields, read from the first
 * Context that needs them; later calls reuse the cached values.
 */
package com.core.framework.app.devInfo;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static int sScreenWidth;
    private static int sScreenHeight;
    private static float sDensity;

    public static void setContextDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
        sDensity = dm.density;
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenWH(Context context) {
        // A zero in either dimension means nothing is cached yet, so the metrics are read from
        // this context.
        if (sScreenWidth == 0 || sScreenHeight == 0) {
            setContextDisplay(context);
        }
        return new int[]{sScreenWidth, sScreenHeight};
    }

    public static int dip2px(Context context, float dpValue) {
        if (sDensity == 0) {
            setContextDisplay(context);
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5.
        return (int) (dpValue * sDensity + 0.5f);
    }
}
