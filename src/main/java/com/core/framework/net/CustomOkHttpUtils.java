/*
 * Holds a lazily built, process-wide OkHttp client with 15 s connect and 30 s read timeouts,
 * shared by NetworkWorker and NetLib. It also holds a static UI listener that NetworkWorker
 * consults around each request, and cancelTag scans that same client's dispatcher.
 */
package com.core.framework.net;

import com.core.framework.net.callback.ResponseListener;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** The one OkHttp client of the framework and the application's UI hook for responses. */
public class CustomOkHttpUtils {

    private static OkHttpClient sClient;

    private static ResponseListener sResponseUiListener;

    /**
     * Synchronized so that concurrent first calls build one client, sharing its connection pool
     * and dispatcher.
     */
    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public static void setResponseUiListener(ResponseListener listener) {
        sResponseUiListener = listener;
    }

    public static ResponseListener getResponseUiListener() {
        return sResponseUiListener;
    }

    /** Cancels the queued and running requests made with this tag. */
    public static void cancelTag(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // Both queued and running calls are checked, since a request moves from one list to the
        // other once a thread picks it up; tags are matched with equals.
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
