/*
 * Stand-in for the Tencent TBS/X5 web-core SDK (com.tencent.smtt.sdk.QbSdk), which is not served here:
 * there is no X5 core to load, so initialisation reports at once that the core is ready and that the
 * X5 view was not initialised (the app then uses the system WebView).
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
