/*
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport.CrashReport), which is not
 * served here: there is no crash server to report to, so initialisation does nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
